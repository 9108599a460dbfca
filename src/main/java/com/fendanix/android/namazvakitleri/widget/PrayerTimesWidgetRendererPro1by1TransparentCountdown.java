/*
 * Fills a one-by-one countdown widget. Pro users with available time data get the plain
 * next-prayer name and a short countdown. Non-pro users get a zero countdown. The until caption is
 * set in every case.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

public class PrayerTimesWidgetRendererPro1by1TransparentCountdown extends PrayerTimesWidgetRendererPro {

    @Override
    public void populate() {
        super.populate();
        if (isPro) {
            if (timeState.isAvailable()) {
                bindNextLabelPlain();
                bindCountdownShort();
            }
        } else {
            bindZeroCountdown(true);
        }
        views.setTextViewText(R.id.until_time_text, context.getString(R.string.until_time));
    }

    public PrayerTimesWidgetRendererPro1by1TransparentCountdown(Context context) {
        super(context, R.layout.widget_pro_1by1_transparent_countdown);
    }
}
