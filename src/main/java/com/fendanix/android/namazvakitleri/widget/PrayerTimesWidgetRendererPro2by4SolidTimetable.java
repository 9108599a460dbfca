/*
 * Fills the two-by-four timetable widget for pro users with available time data: next label, long
 * countdown, city, date and the six highlighted rows. The compass updates for every pro user, and
 * non-pro users get a zero countdown.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

public class PrayerTimesWidgetRendererPro2by4SolidTimetable extends PrayerTimesWidgetRendererPro {
    @Override
    public void populate() {
        super.populate();
        if (isPro) {
            if (timeState.isAvailable()) {
                bindNextLabel();
                bindCountdownLong();
                updateCity();
                updateDate();
                updateLabels();
                updateTimes();
            }
            updateCompass();
        } else {
            bindZeroCountdown(false);
        }
    }

    public PrayerTimesWidgetRendererPro2by4SolidTimetable(Context context) {
        super(context, R.layout.widget_pro_2by4_solid_timetable);
    }
}
