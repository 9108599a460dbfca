package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

public class PrayerTimesWidgetRendererPro1by4SolidTimetable extends PrayerTimesWidgetRendererPro {
    @Override
    public void populate() {
        super.populate();
        if (isPro) {
            // Unlike the other variants, the timetable is filled regardless of isAvailable().
            // Rows are highlighted only when the next prayer is today.
            updateDate();
            updateLabels();
            updateTimes();
        }
    }

    public PrayerTimesWidgetRendererPro1by4SolidTimetable(Context context) {
        super(context, R.layout.widget_pro_1by4_solid_timetable);
    }
}
