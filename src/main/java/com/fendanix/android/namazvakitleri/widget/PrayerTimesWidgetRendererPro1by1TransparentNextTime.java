/*
 * Fills a one-by-one widget with the next prayer's name and clock time. Today's prayer is read
 * from todaySchedule and tomorrow's from tomorrowSchedule. Pro users always get updateStatus(),
 * even when time data is unavailable.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

import com.fendanix.android.namazvakitleri.WidgetUtilsKt;

public class PrayerTimesWidgetRendererPro1by1TransparentNextTime extends PrayerTimesWidgetRendererPro {

    @Override
    public void populate() {
        super.populate();
        if (isPro) {
            if (timeState.isAvailable()) {
                bindNextLabelPlain();
                // Tomorrow's next prayer is read from tomorrowSchedule, today's from todaySchedule.
                DaySchedule scheduleForTimes = timeState.isToday() ? todaySchedule : tomorrowSchedule;
                views.setTextViewText(R.id.pt_next_time,
                        WidgetUtilsKt.formatTime(scheduleForTimes.getTimes().get(timeState.getNextNV())));
            }
            updateStatus();
        }
    }

    public PrayerTimesWidgetRendererPro1by1TransparentNextTime(Context context) {
        super(context, R.layout.widget_pro_1by1_transparent_nexttime);
    }

    /**
     * Replaces the inherited label with the localized short time-left text followed by a colon and
     * space.
     */
    @Override
    protected String getNextPrayerLabel() {
        return context.getResources().getString(R.string.time_left_short) + ": ";
    }
}
