/*
 * One user reminder tied to a prayer time plus a minute offset, with repeat weekdays, vibration,
 * an optional alert URI and a label. calculateReminderTime takes a map from yyyy-MM-dd strings to
 * NvPrayerTimes and calls findReminderDate for each candidate day to get that day's firing moment.
 * Setters return this so calls can be chained.
 */
package com.fendanix.android.namazvakitleri.entity.model;

import android.content.Context;
import android.net.Uri;

import com.google.common.base.MoreObjects;
import com.fendanix.android.namazvakitleri.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class NvReminder {
    private int id;
    private NvTime time;
    private int delta;
    private boolean enabled;
    private boolean vibrate;
    private boolean repeat;
    private boolean[] daysToRepeat;
    private Uri alertUri;
    private String label;

    /**
     * New reminders start at imsak with no offset, enabled, silent and repeating on all seven
     * days.
     */
    public NvReminder(int id) {
        this.id = id;
        time = NvTime.IMSAK;
        delta = 0;
        enabled = true;
        vibrate = false;
        repeat = true;
        daysToRepeat = new boolean[] {true, true, true, true, true, true, true};
        alertUri = null;
        label = null;
    }

    public NvReminder(NvReminder reminder) {
        this.id = reminder.getId();
        this.time = reminder.getTime();
        this.delta = reminder.getDelta();
        this.enabled = reminder.isEnabled();
        this.vibrate = reminder.shouldVibrate();
        this.repeat = reminder.shouldRepeat();
        // The weekday array is copied, so setDayToRepeat on the copy leaves the source reminder
        // untouched.
        this.daysToRepeat = Arrays.copyOf(reminder.getDaysToRepeat(), reminder.getDaysToRepeat().length);
        this.alertUri = reminder.getAlertUri();
        this.label = reminder.getLabel();
    }

    /**
     * Returns null when the map has no entry for the calendar's day. Otherwise it keeps the date,
     * sets the time of day from the HHMM value at the NvTime ordinal and adds delta minutes; 510
     * with delta -15 gives 04:55, and a large offset can roll into the previous or next day.
     */
    private Date findReminderDate(Calendar c, Map<String, NvPrayerTimes> nvPrayerTimes) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        NvPrayerTimes nvPrayerTimesForDay = nvPrayerTimes.get(df.format(c.getTime()));
        if(nvPrayerTimesForDay == null) {
            return null;
        }
        Calendar cNvTime = (Calendar) c.clone();
        cNvTime.set(Calendar.HOUR_OF_DAY, nvPrayerTimesForDay.getPrayerTimes()[time.ordinal()] / 100);
        cNvTime.set(Calendar.MINUTE, nvPrayerTimesForDay.getPrayerTimes()[time.ordinal()] % 100);
        cNvTime.set(Calendar.SECOND, 0);
        cNvTime.set(Calendar.MILLISECOND, 0);
        cNvTime.add(Calendar.MINUTE, delta);
        return cNvTime.getTime();
    }

    /**
     * Returns the next firing time in epoch milliseconds, or 0 when none is found in the days
     * searched.
     */
    public long calculateReminderTime(Map<String, NvPrayerTimes> nvPrayerTimes) {
        Date now = new Date(); //now
        Calendar cNow = Calendar.getInstance();

        if(repeat) {
            for (int i = 0; i < 8; i++) { // search for today and the next 7 days
                // (DAY_OF_WEEK + 5) % 7 maps Calendar's Sunday=1 to Saturday=7 onto a Monday-first
                // index: Monday (2) gives 0 and Sunday (1) gives 6, so daysToRepeat needs seven
                // entries.
                if (daysToRepeat[(cNow.get(Calendar.DAY_OF_WEEK) + 5) % 7]) { // remember that java week starts on sunday
                    Date reminderTime = findReminderDate(cNow, nvPrayerTimes);
                    // A day without prayer times is skipped, and the day is advanced here because
                    // continue bypasses the increment at the end of the loop body.
                    if(reminderTime == null) {
                        cNow.add(Calendar.DAY_OF_MONTH, 1);
                        continue;
                    }
                    // A time already past today, such as an imsak reminder checked in the
                    // afternoon, falls through so the next enabled day is tried.
                    if(reminderTime.after(now)) {
                        return reminderTime.getTime();
                    }
                }
                cNow.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        else {
            Date reminderTime = findReminderDate(cNow, nvPrayerTimes);
            if(reminderTime != null && reminderTime.after(now)) {
                return reminderTime.getTime();
            }
            // A one-shot reminder whose time today has passed, or whose day has no data, moves to
            // tomorrow, and tomorrow's time is returned without being compared to now.
            cNow.add(Calendar.DAY_OF_MONTH, 1);
            reminderTime = findReminderDate(cNow, nvPrayerTimes);
            if(reminderTime != null) {
                return reminderTime.getTime();
            }
        }
        return 0;
    }

    public Uri getAlertUri() {
        return alertUri;
    }

    public boolean[] getDaysToRepeat() {
        return daysToRepeat;
    }

    /**
     * Collects the short day names of the enabled entries, reading the name array at the same
     * Monday-first index as daysToRepeat, and joins them with commas. It returns an empty string
     * when the reminder doesn't repeat or when no day is enabled.
     */
    public String getDaysToRepeatString(Context context) {
        if(!repeat) {
            return "";
        }
        List<String> daysList = new ArrayList<>();
        String[] dayNames = context.getResources().getStringArray(R.array.day_name_shorts);
        for(int i = 0; i < daysToRepeat.length; i++) {
            if(daysToRepeat[i]) {
                daysList.add(dayNames[i]);
            }
        }
        return StringUtils.join(daysList, ", ");
    }

    public int getDelta() {
        return delta;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public NvTime getTime() {
        return time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSilent() {
        return alertUri == null;
    }

    public NvReminder setAlertUri(Uri alertUri) {
        this.alertUri = alertUri;
        return this;
    }

    public NvReminder setDayToRepeat(int index, boolean repeat) {
        this.daysToRepeat[index] = repeat;
        return this;
    }

    /**
     * Stores the given array without copying, so later changes the caller makes to it affect this
     * reminder.
     */
    public NvReminder setDaysToRepeat(boolean[] daysToRepeat) {
        this.daysToRepeat = daysToRepeat;
        return this;
    }

    public NvReminder setDelta(int delta) {
        this.delta = delta;
        return this;
    }

    public NvReminder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public NvReminder setId(int id) {
        this.id = id;
        return this;
    }

    public NvReminder setLabel(String label) {
        this.label = label;
        return this;
    }

    public NvReminder setShouldRepeat(boolean shouldRepeat) {
        this.repeat = shouldRepeat;
        return this;
    }

    public NvReminder setShouldVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public NvReminder setTime(NvTime time) {
        this.time = time;
        return this;
    }

    public boolean shouldRepeat() {
        return repeat;
    }

    public boolean shouldVibrate() {
        return vibrate;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("id", id);
        helper.add("time", time);
        helper.add("delta", delta);
        helper.add("isEnabled", enabled);
        return helper.toString();
    }
}
