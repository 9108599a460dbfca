/*
 * Renderer for the 1by4 layout: it fills in labels, times and status, then highlights the next
 * prayer, with no city or date.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;

import app.prayer.widget.WidgetRenderer;

public class PrayerTimesWidgetRenderer1by4 extends WidgetRenderer {

    public PrayerTimesWidgetRenderer1by4(Context context) {
        super(context, R.layout.widget_1by4);
    }

    @Override
    public void populate() {
        updateLabels();
        updateTimes();
        updateStatus();
        highlightNextPrayer();
    }
}
