/*
 * Renderer for the 2by4 layout: besides the city, labels, times, status and next-prayer highlight,
 * it writes the date and finishes by updating the compass.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

import app.prayer.widget.WidgetRenderer;

public class PrayerTimesWidgetRenderer2by4 extends WidgetRenderer {

    public PrayerTimesWidgetRenderer2by4(Context context) {
        super(context, R.layout.widget_2by4);
    }

    @Override
    public void populate() {
        updateCity();
        updateDate();
        updateLabels();
        updateTimes();
        updateStatus();
        highlightNextPrayer();
        updateCompass();
    }
}
