/*
 * Binds a list of reminders to RecyclerView rows. Each row shows the prayer name, the offset,
 * sound and vibration icons, an on/off switch, the label and the repeat days. The global mute
 * state from ReminderAlarms overrides each reminder's own enabled flag: rows look disabled and the
 * switch does nothing. Switch toggles and row clicks are passed out through optional listeners
 * with the row's current adapter position.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.reminders.ReminderAlarms;
import com.fendanix.android.namazvakitleri.ui.base.IconView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReminderListAdapter extends RecyclerView.Adapter<ReminderListAdapter.ReminderViewHolder> {

  public interface OnReminderStatusChangedListener {
    void onReminderStatusChanged(int pos, boolean isEnabled);
  }

  public interface OnReminderClickedListener {
    void onReminderClicked(int pos);
  }

  private final Context context;

  private final LayoutInflater inflater;
  private final String[] prayerTimeNames;

  private Optional<OnReminderStatusChangedListener> statusChangedListener = Optional.absent();
  private Optional<OnReminderClickedListener> reminderClickListener = Optional.absent();

  private List<NvReminder> reminders = null;

  ReminderListAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    // The array is indexed by the prayer enum's ordinal, so its order must match the enum's order.
    this.prayerTimeNames = context.getResources().getStringArray(R.array.prayer_time_names);
  }

  @Override
  public void onBindViewHolder(ReminderViewHolder holder, int position) {
    final NvReminder reminder = reminders.get(position);
    holder.timeText.setText(prayerTimeNames[reminder.getTime().ordinal()]);
    // An offset of 0 shows the on-time text with no icon. Otherwise the absolute value is shown
    // with a sign icon, e.g. -15 shows "15" with the minus icon.
    if (reminder.getDelta() == 0) {
      holder.deltaText.setText(R.string.reminder_ontime_string);
      holder.deltaIcon.setVisibility(View.GONE);
    } else {
      holder.deltaText.setText(context.getString(R.string.reminder_delta_string, Math.abs(reminder.getDelta())));
      holder.deltaIcon.setIcon(reminder.getDelta() < 0 ? R.string.fa_minus_circle : R.string.fa_plus_circle);
      holder.deltaIcon.setVisibility(View.VISIBLE);
    }
    holder.vibrationIcon.setVisibility(reminder.shouldVibrate() ? View.VISIBLE : View.INVISIBLE);
    // INVISIBLE keeps each icon's space, so rows with and without sound or vibration stay aligned.
    holder.soundIcon.setVisibility(reminder.isSilent() ? View.INVISIBLE : View.VISIBLE);

    // Clears any listener left by a recycled holder first. Otherwise setChecked would report this
    // reminder's state as a user toggle of another row.
    holder.switchView.setOnCheckedChangeListener(null);
    holder.switchView.setChecked(reminder.isEnabled() && !ReminderAlarms.areRemindersMuted());
    // When muted, no listener is attached, so toggling the switch reports nothing to the listener.
    if (!ReminderAlarms.areRemindersMuted()) {
      holder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (statusChangedListener.isPresent()) {
          // Reads the position at click time, because the bound position may be stale after items
          // move.
          statusChangedListener.get().onReminderStatusChanged(holder.getAdapterPosition(), isChecked);
        }
      });
    }

    if (StringUtils.isEmpty(reminder.getLabel())) {
      holder.labelText.setVisibility(View.GONE);
    } else {
      holder.labelText.setText(reminder.getLabel());
      holder.labelText.setVisibility(View.VISIBLE);
    }
    String daysToRepeatString = reminder.getDaysToRepeatString(context);
    daysToRepeatString =
        StringUtils.isEmpty(daysToRepeatString) ? context.getString(R.string.reminder_one_time) : daysToRepeatString;
    holder.daysText.setText(daysToRepeatString);

    // Uses the same rule as the switch: a disabled or muted reminder is dimmed to 40% opacity.
    holder.container.setAlpha(reminder.isEnabled() && !ReminderAlarms.areRemindersMuted()
        ? 1.0f : 0.4f);
    holder.container.setOnClickListener((v -> {
      if (reminderClickListener.isPresent()) {
        reminderClickListener.get().onReminderClicked(holder.getAdapterPosition());
      }
    }));
  }

  @Override
  public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.reminder, parent, false);
    return new ReminderViewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return reminders == null ? 0 : reminders.size();
  }

  /**
   * Does not notify the adapter. RemindersPageContent.setReminders calls notifyDataSetChanged
   * right after this.
   */
  public void setReminders(List<NvReminder> reminders) {
    this.reminders = reminders;
  }

  class ReminderViewHolder extends RecyclerView.ViewHolder {
    LinearLayout container;
    TextView timeText;
    IconView deltaIcon;
    TextView deltaText;
    View vibrationIcon;
    View soundIcon;
    Switch switchView;
    TextView labelText;
    TextView daysText;

    ReminderViewHolder(View itemView) {
      super(itemView);
      container = itemView.findViewById(R.id.reminder_container);
      timeText = itemView.findViewById(R.id.reminder_time);
      deltaIcon = itemView.findViewById(R.id.reminder_delta_icon);
      deltaText = itemView.findViewById(R.id.reminder_delta);
      vibrationIcon = itemView.findViewById(R.id.reminder_vibration_icon);
      soundIcon = itemView.findViewById(R.id.reminder_sound_icon);
      switchView = itemView.findViewById(R.id.reminder_switch);
      labelText = itemView.findViewById(R.id.reminder_label);
      daysText = itemView.findViewById(R.id.reminder_daystorepeat);
    }
  }

  void setOnReminderStatusChangedListener(final OnReminderStatusChangedListener listener) {
    statusChangedListener = Optional.of(listener);
  }

  void setOnReminderClickedListener(final OnReminderClickedListener listener) {
    reminderClickListener = Optional.of(listener);
  }
}
