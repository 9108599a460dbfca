/*
 * Renderer for the 1by1 layout: it shows only the next prayer's name and time under a short
 * time-left label, then the status.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

import com.fendanix.android.namazvakitleri.WidgetUtilsKt;

import app.prayer.widget.WidgetRenderer;

public class PrayerTimesWidgetRenderer1by1 extends WidgetRenderer {

    public PrayerTimesWidgetRenderer1by1(Context context) {
        super(context, R.layout.widget_1by1);
    }

    @Override
    protected String getNextPrayerLabel() {
        // The short time-left string followed by a colon and a space.
        return context.getResources().getString(R.string.time_left_short) + ": ";
    }

    @Override
    public void populate() {
        if (timeState.isAvailable()) {
            // Tomorrow's schedule is used whenever the time state is not on today. getNextNV
            // indexes both prayerNames and that schedule's times, so the two must share one order.
            DaySchedule scheduleForTimes = timeState.isToday() ? todaySchedule : tomorrowSchedule;
            views.setTextViewText(
                    R.id.pt_next_label,
                    prayerNames[timeState.getNextNV()]);
            views.setTextViewText(
                    R.id.pt_next_time,
                    WidgetUtilsKt.formatTime(scheduleForTimes.getTimes().get(timeState.getNextNV())));
        }
        // This runs even when no time is available, so the status is still written.
        updateStatus();
    }
}
