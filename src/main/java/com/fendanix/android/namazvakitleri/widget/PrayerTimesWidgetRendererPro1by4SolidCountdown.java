/*
 * Fills a one-by-four countdown widget. With available time data, pro users get the next-prayer
 * label, a long countdown and the city. The compass is updated for any pro user. Non-pro users get
 * a zero countdown.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

public class PrayerTimesWidgetRendererPro1by4SolidCountdown extends PrayerTimesWidgetRendererPro {
    @Override
    public void populate() {
        super.populate();
        if (isPro) {
            if (timeState.isAvailable()) {
                bindNextLabel();
                bindCountdownLong();
                updateCity();
            }
            updateCompass();
        } else {
            bindZeroCountdown(false);
        }
    }

    public PrayerTimesWidgetRendererPro1by4SolidCountdown(Context context) {
        super(context, R.layout.widget_pro_1by4_solid_countdown);
    }
}
