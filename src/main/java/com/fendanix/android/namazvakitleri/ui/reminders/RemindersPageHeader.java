/*
 * Reminders page header with two icon buttons: a bell that toggles mute and a plus that adds a
 * reminder. The click handler tells the buttons apart by the numeric id given when each one is
 * created. The bell flips a locally cached muted flag and reports it to the listener.
 * refreshMuteIcon resyncs that flag from ReminderAlarms.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.content.Context;
import android.util.AttributeSet;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.reminders.ReminderAlarms;
import com.fendanix.android.namazvakitleri.ui.base.HeaderIconButton;
import com.fendanix.android.namazvakitleri.ui.base.PageHeader;

public class RemindersPageHeader extends PageHeader {

  private final HeaderIconButton bellIcon;

  private Optional<OnAddReminderClickedListener> addReminderListener = Optional.absent();
  private Optional<OnMuteClickedListener> muteListener = Optional.absent();

  public interface OnAddReminderClickedListener {
    public void onAddReminderClicked();
  }

  public void setOnAddReminderClickedListener(OnAddReminderClickedListener listener) {
    addReminderListener = Optional.of(listener);
  }

  public interface OnMuteClickedListener {
    public void onMuteChanged(boolean muted);
  }

  public void setOnMuteClickedListener(OnMuteClickedListener listener) {
    muteListener = Optional.of(listener);
  }

  private boolean muted;

  /**
   * Use after the stored mute state changes elsewhere, so the cached flag and the icon match
   * ReminderAlarms again.
   */
  public void refreshMuteIcon() {
    muted = ReminderAlarms.areRemindersMuted();
    bellIcon.setIcon(muted ? R.string.fa_bell_slash : R.string.fa_bell);
  }

  public RemindersPageHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTitle(R.string.reminders_page_title);
    muted = ReminderAlarms.areRemindersMuted();

    // Id 1 is the bell and id 0 is the plus button. These must match the cases in the click switch
    // below.
    bellIcon = new HeaderIconButton(context, 1, muted ? R.string.fa_bell_slash : R.string.fa_bell);
    addButtons(ImmutableList.of(
        bellIcon,
        new HeaderIconButton(context, 0, R.string.fa_plus)));

    setOnIconClickedListener((which -> {
      switch(which) {
        case 0: // add reminder
          if (addReminderListener.isPresent()) {
            addReminderListener.get().onAddReminderClicked();
          }
          break;
        case 1: // notification sound
          // Only the local flag and icon change here. Storing the new state is left to the
          // listener, so without one the state is not saved and the next refreshMuteIcon reverts
          // it.
          muted = !muted;
          bellIcon.setIcon(muted ? R.string.fa_bell_slash : R.string.fa_bell);

          if (muteListener.isPresent()) {
            muteListener.get().onMuteChanged(muted);
          }
          break;
      }
    }));
  }
}
