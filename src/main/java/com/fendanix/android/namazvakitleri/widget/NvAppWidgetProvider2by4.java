/*
 * Standard 2by4 widget provider: it keeps the inherited update handling and adds its log name and
 * a factory for the matching renderer.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

import app.prayer.widget.WidgetRenderer;

public class NvAppWidgetProvider2by4 extends BaseNvAppWidgetProvider {

    @Override
    public String getVariantName() {
        return "Standard-2by4";
    }

    public static WidgetRenderer createRenderer(Context context) {
        return new PrayerTimesWidgetRenderer2by4(context);
    }
}
