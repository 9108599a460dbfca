/*
 * Fills a one-by-two countdown widget. Pro users with available time data get the bold next-prayer
 * label with until text and a long-form countdown. Non-pro users see a long-form zero countdown.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

public class PrayerTimesWidgetRendererPro1by2TransparentCountdown extends PrayerTimesWidgetRendererPro {


    @Override
    public void populate() {
        super.populate();
        if (isPro) {
            if (timeState.isAvailable()) {
                bindNextLabel();
                bindCountdownLong();
            }
        } else {
            bindZeroCountdown(false);
        }
    }

    public PrayerTimesWidgetRendererPro1by2TransparentCountdown(Context context) {
        super(context, R.layout.widget_pro_1by2_transparent_countdown);
    }
}
