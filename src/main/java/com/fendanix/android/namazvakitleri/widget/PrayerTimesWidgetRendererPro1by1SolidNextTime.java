package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

import com.fendanix.android.namazvakitleri.WidgetUtilsKt;

public class PrayerTimesWidgetRendererPro1by1SolidNextTime extends PrayerTimesWidgetRendererPro {

    @Override
    public void populate() {
        super.populate();
        if (isPro) {
            if (timeState.isAvailable()) {
                bindNextLabelPlain();
                // When the next prayer is tomorrow, its time is read from tomorrowSchedule rather than
                // todaySchedule, so the time shown belongs to the right day.
                DaySchedule scheduleForTimes = timeState.isToday() ? todaySchedule : tomorrowSchedule;
                views.setTextViewText(R.id.pt_next_time,
                        WidgetUtilsKt.formatTime(scheduleForTimes.getTimes().get(timeState.getNextNV())));
            }
        }
    }

    public PrayerTimesWidgetRendererPro1by1SolidNextTime(Context context) {
        super(context, R.layout.widget_pro_1by1_solid_nexttime);
    }
}
