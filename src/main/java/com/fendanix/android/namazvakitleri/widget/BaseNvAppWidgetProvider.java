/*
 * Shared base for the home screen widget providers. Each system callback runs the framework
 * default, logs under one tag, then hands the work to the WidgetController for the context. A
 * changed size or option redraws only that widget id, while enabling and updates schedule the next
 * update rather than drawing directly. Subclasses supply only the variant name used in the update
 * log.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.prayer.widget.Logger;
import app.prayer.widget.WidgetController;

public abstract class BaseNvAppWidgetProvider extends AppWidgetProvider {
    public abstract String getVariantName();

    private final String logTag = "NvAppWidgetProvider - ";

    @Override
    public void onAppWidgetOptionsChanged(
            Context context,
            AppWidgetManager appWidgetManager,
            int appWidgetId,
            Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Logger.printTagged(logTag, "onAppWidgetOptionsChanged");
        WidgetController.getInstance(context).refreshWidgets(appWidgetId);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Logger.printTagged(logTag, "onEnabled");
        WidgetController.getInstance(context).scheduleNextUpdate();
    }

    @Override
    public void onUpdate(
            Context context,
            AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.printTagged(logTag, "onUpdate - " + getVariantName());
        WidgetController.getInstance(context).scheduleNextUpdate();
    }
}
