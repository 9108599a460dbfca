/*
 * Renderer for the 2by2 layout: it writes the city before the labels, times and status, and its
 * next-prayer label is the full time-left string plus a colon.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

import app.prayer.widget.WidgetRenderer;

public class PrayerTimesWidgetRenderer2by2 extends WidgetRenderer {

    public PrayerTimesWidgetRenderer2by2(Context context) {
        super(context, R.layout.widget_2by2);
    }

    @Override
    protected String getNextPrayerLabel() {
        return context.getResources().getString(R.string.time_left) + ": ";
    }

    @Override
    public void populate() {
        updateCity();
        updateLabels();
        updateTimes();
        updateStatus();
        highlightNextPrayer();
    }
}
