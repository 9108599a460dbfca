/*
 * Supplies PrayerTimesWidgetRenderer2by2 as the renderer for this provider and reports its variant
 * name.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

import app.prayer.widget.WidgetRenderer;

public class Widget2x2 extends BaseNvAppWidgetProvider {
    public static WidgetRenderer createRenderer(Context context) {
        return new PrayerTimesWidgetRenderer2by2(context);
    }

    @Override
    public String getVariantName() {
        return "Standard-2by2";
    }
}
