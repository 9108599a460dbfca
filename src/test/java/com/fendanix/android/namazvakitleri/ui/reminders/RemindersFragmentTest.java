/*
 * Drives the reminders tab of MainActivity through its list, its header buttons and its add/edit
 * dialog, checking ReminderStore and the scheduled alarm after each step. setUp stores a week of
 * times, opens the tab and takes the AlarmManager shadow. Helpers find list rows by adapter
 * position, the open dialog fragment by its tag, and the latest AlertDialog for buttons and list
 * items. Each click is followed by an idle of the main looper, so fragment and dialog changes land
 * before the next assertion. The tests cover the default reminders and the mute overlay, adding,
 * editing and deleting, and choosing a sound.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fendanix.android.namazvakitleri.MainActivity;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.entity.model.NvTime;
import com.fendanix.android.namazvakitleri.r.ReminderStore;
import com.fendanix.android.namazvakitleri.reminders.ReminderAlarms;
import com.fendanix.android.namazvakitleri.reminders.ReminderTestTimes;
import com.fendanix.android.namazvakitleri.ui.base.HeaderIconButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RemindersFragmentTest {
  private MainActivity activity;
  private View page;
  private ShadowAlarmManager alarms;

  @Before
  public void setUp() {
    ReminderTestTimes.storeWeek();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.findViewById(R.id.tabReminders).performClick();
    page = activity.findViewById(R.id.main_content);
    alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    idle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private View row(int position) {
    RecyclerView list = page.findViewById(R.id.reminders_recyclerview);
    // A holder exists only for a row that is laid out; the first rows used here are on screen.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private void clickHeaderButton(int buttonId) {
    ViewGroup buttons = page.findViewById(R.id.nv_page_header_buttons);
    for (int i = 0; i < buttons.getChildCount(); i++) {
      View child = buttons.getChildAt(i);
      // Header buttons are matched by getButtonId, not by position: 0 adds a reminder and 1 mutes.
      if (child instanceof HeaderIconButton && ((HeaderIconButton) child).getButtonId() == buttonId) {
        child.performClick();
      }
    }
    idle();
  }

  /** The open add/edit dialog's view with the given id. */
  private <T extends View> T dialogView(int id) {
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("add_edit_reminder_fragment");
    return dialog.getDialog().findViewById(id);
  }

  private String dialogText(int id) {
    return this.<TextView>dialogView(id).getText().toString();
  }

  private void click(int dialogViewId) {
    dialogView(dialogViewId).performClick();
    idle();
  }

  private static void clickButton(int which) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    idle();
  }

  private static void clickItem(int position) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    idle();
  }

  private void select(int spinnerId, int position) {
    this.<Spinner>dialogView(spinnerId).setSelection(position);
    idle();
  }

  private NvReminder last() {
    // New reminders go at the end of the store, so the last index is the newest one.
    return ReminderStore.getReminderAt(ReminderStore.getReminders().size() - 1);
  }

  @Test
  public void listsDefaultsAndSwitchesRemindersAndTheBell() {
    // The list starts with 11 default reminders, so the next new id is 12.
    assertEquals(11, ((RecyclerView) page.findViewById(R.id.reminders_recyclerview)).getAdapter().getItemCount());
    assertEquals("İmsak", text(row(0), R.id.reminder_time));
    assertEquals("45 dk", text(row(0), R.id.reminder_delta));
    assertEquals(activity.getString(R.string.sahur_vakti), text(row(0), R.id.reminder_label));
    // muted on first run: the overlay's button unmutes and sets the alarm
    View overlay = page.findViewById(R.id.reminders_mute_overlay);
    assertEquals(View.VISIBLE, overlay.getVisibility());
    // The overlay's own button unmutes, hides the overlay and schedules an alarm.
    page.findViewById(R.id.reminders_overlay_activate).performClick();
    idle();
    assertEquals(View.GONE, overlay.getVisibility());
    assertFalse(ReminderAlarms.areRemindersMuted());
    assertNotNull(alarms.peekNextScheduledAlarm());

    // reminder 2 is the only one on: switching it off leaves no alarm, on again sets it
    Switch secondSwitch = row(1).findViewById(R.id.reminder_switch);
    assertTrue(secondSwitch.isChecked());
    secondSwitch.performClick();
    idle();
    assertFalse(ReminderStore.getReminderAt(1).isEnabled());
    assertNull(alarms.peekNextScheduledAlarm());
    // The row is looked up again after the first click instead of reusing the earlier switch
    // reference.
    row(1).findViewById(R.id.reminder_switch).performClick();
    idle();
    assertTrue(ReminderStore.getReminderAt(1).isEnabled());
    assertNotNull(alarms.peekNextScheduledAlarm());

    clickHeaderButton(1);
    assertTrue(ReminderAlarms.areRemindersMuted());
    assertEquals(View.VISIBLE, overlay.getVisibility());
    assertNull(alarms.peekNextScheduledAlarm());
    // While muted, the switch of the enabled reminder reads off.
    assertFalse(((Switch) row(1).findViewById(R.id.reminder_switch)).isChecked());
  }

  @Test
  public void addsEditsAndDeletesThroughTheDialog() {
    clickHeaderButton(0);
    // Spinner positions follow NvTime's ordinal order.
    select(R.id.add_edit_reminder_time, NvTime.AKSAM.ordinal());
    // Delta position 3 saves -15 minutes; the edit below uses position 4, which saves 0 and shows
    // as Vaktinde.
    select(R.id.add_edit_reminder_delta, 3);
    click(R.id.add_edit_reminder_label);
    EditText labelInput = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reminder_label);
    labelInput.setText("Akşam");
    clickButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals("Akşam", dialogText(R.id.add_edit_reminder_label));
    click(R.id.add_edit_reminder_vibration);
    ViewGroup days = dialogView(R.id.add_edit_reminder_repeat_days);
    for (int i = 0; i < 7; i++) {
      // Tapping every day except index 4 leaves only day 4 set, so all seven days start selected
      // in a new reminder.
      if (i != 4) days.getChildAt(i).findViewById(R.id.reminder_repeat_day_tv).performClick();
    }
    click(R.id.reminder_popup_save);

    NvReminder added = last();
    assertEquals(12, added.getId());
    assertEquals(NvTime.AKSAM, added.getTime());
    assertEquals(-15, added.getDelta());
    assertEquals("Akşam", added.getLabel());
    assertTrue(added.shouldVibrate());
    assertArrayEquals(new boolean[] {false, false, false, false, true, false, false}, added.getDaysToRepeat());
    assertTrue(added.shouldRepeat());
    assertEquals(12, ((RecyclerView) page.findViewById(R.id.reminders_recyclerview)).getAdapter().getItemCount());

    // a repeating reminder with no day left is saved as a one-off
    clickHeaderButton(0);
    days = dialogView(R.id.add_edit_reminder_repeat_days);
    for (int i = 0; i < 7; i++) {
      // Tapping all seven days clears them, so the reminder is saved as a one-off with id 13.
      days.getChildAt(i).findViewById(R.id.reminder_repeat_day_tv).performClick();
    }
    click(R.id.reminder_popup_save);
    assertEquals(13, last().getId());
    assertFalse(last().shouldRepeat());

    // edit the first row, then delete it after the confirmation
    row(0).performClick();
    idle();
    select(R.id.add_edit_reminder_delta, 4);
    click(R.id.reminder_popup_save);
    assertEquals(0, ReminderStore.getReminderAt(0).getDelta());
    assertEquals("Vaktinde", text(row(0), R.id.reminder_delta));

    row(0).performClick();
    idle();
    click(R.id.reminder_popup_delete);
    // After confirming, 12 reminders remain and reminder 2 moves to the front, so the deleted row
    // held reminder 1.
    clickButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals(12, ReminderStore.getReminders().size());
    assertEquals(2, ReminderStore.getReminderAt(0).getId());
  }

  @Test
  public void soundIsChosenFromEzansRingtonesOrSilence() {
    // Players built for previewing a sound get a duration, so they can be prepared.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    clickHeaderButton(0);
    click(R.id.add_edit_reminder_sound_container);
    // In the sound list, item 2 opens the ezan choices and item 1 there picks the ezan whose name
    // is checked below.
    clickItem(2);
    clickItem(1);
    clickButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals("Fatih Koca - Segah", dialogText(R.id.add_edit_reminder_sound));
    click(R.id.reminder_popup_save);
    assertEquals(Uri.parse("nv://ezan/fatihkocasegah"), last().getAlertUri());

    Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
    row(0).performClick();
    idle();
    click(R.id.add_edit_reminder_sound_container);
    clickItem(1);
    // Choosing a ringtone launches the system picker for a result instead of closing the dialog.
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
    // The picked ringtone URI returns through the activity result and ends up on the edited
    // reminder.
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
        new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, ringtone));
    idle();
    click(R.id.reminder_popup_save);
    assertEquals(ringtone, ReminderStore.getReminderAt(0).getAlertUri());

    row(0).performClick();
    idle();
    click(R.id.add_edit_reminder_sound_container);
    // Item 0 means silence, which stores a null alert URI.
    clickItem(0);
    click(R.id.reminder_popup_save);
    assertNull(ReminderStore.getReminderAt(0).getAlertUri());
  }
}
