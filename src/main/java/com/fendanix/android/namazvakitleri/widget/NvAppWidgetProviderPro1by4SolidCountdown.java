/*
 * Pro 1by4 solid countdown widget provider: it keeps the inherited update handling and adds its
 * log name and a factory for the matching renderer.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

import app.prayer.widget.WidgetRenderer;

public class NvAppWidgetProviderPro1by4SolidCountdown extends BaseNvAppWidgetProvider {

    @Override
    public String getVariantName() {
        return "Pro-1by4-solid-countdown";
    }

    public static WidgetRenderer createRenderer(Context context) {
        return new PrayerTimesWidgetRendererPro1by4SolidCountdown(context);
    }
}
