/*
 * One tappable weekday cell in the reminder repeat-day selector. A tap flips the active flag.
 * setIsActive then updates the cell's look and tells the listener, both for taps and for calls
 * from code. Several cells share a row in equal widths.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.R;

public class ReminderRepeatDayView extends LinearLayout implements View.OnClickListener {

  /**
   * Notified whenever the active state changes, including programmatic changes.
   */
  public interface OnRepeatDayStateChangedListener {
    void onStateChanged(ReminderRepeatDayView view, boolean active);
  }

  private OnRepeatDayStateChangedListener stateListener;
  private TextView dayText;
  private boolean active;

  public boolean getIsActive() {
    return active;
  }

  @Override
  public void onClick(View v) {
    setIsActive(!active);
  }

  /**
   * Calls the listener on every call, so setOnStateChangedListener must have been called before
   * this or before the first tap.
   */
  public void setIsActive(boolean active) {
    this.active = active;
    // The background drawable is switched by level, 1 for active and 0 for inactive, with no
    // second drawable.
    dayText.getBackground().setLevel(this.active ? 1 : 0);
    dayText.setTextColor(this.active
        ? getResources().getColor(R.color.text_light)
        : getResources().getColor(R.color.reminder_repeat_inactive));
    stateListener.onStateChanged(this, this.active);
  }

  public void setOnStateChangedListener(final OnRepeatDayStateChangedListener listener) {
    this.stateListener = listener;
  }

  public ReminderRepeatDayView(Context context, String day) {
    super(context);
    // Width 0 with weight 1 gives each day cell an equal share of the row.
    this.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    this.setGravity(Gravity.CENTER);

    // Inflates the day layout directly into this LinearLayout. dayText below is found inside it.
    inflate(context, R.layout.reminder_repeat_day, this);

    dayText = findViewById(R.id.reminder_repeat_day_tv);
    dayText.setOnClickListener(this);
    dayText.setText(day);
    dayText.setTextColor(getResources().getColor(R.color.text_light));
  }
}
