/*
 * Redraws the home-screen prayer-time widgets from stored data. onStartCommand takes widget ids
 * from the Intent extra or gathers them from every known provider. updateWidgets then loads the
 * current city with its current and next prayer times. Each live widget gets views from a renderer
 * chosen by its provider class, or a no-data layout that opens the app. When started through
 * WakefulBroadcastReceiver, the wake lock is released after rendering.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.widget.RemoteViews;

import com.google.common.collect.ImmutableMap;
import com.fendanix.android.namazvakitleri.AppLog;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.storage.CityStorage;
import com.fendanix.android.namazvakitleri.storage.PrayerTimesStorage;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class NvWidgetService extends Service {
    /**
     * Keyed by fully qualified provider class name, so it matches ComponentName.getClassName in
     * createRenderer.
     */
    private static final ImmutableMap<String, Class<? extends WidgetRenderer>> rendererByProvider;
    /**
     * Only widgets of these providers are found when the Intent names no ids.
     */
    private static final Class[] widgetProviders = {NvAppWidgetProvider.class, Widget2x2.class, NvAppWidgetProvider1by4.class, NvAppWidgetProvider2by4.class};

    static {
        rendererByProvider = ImmutableMap.of(NvAppWidgetProvider.class.getName(), PrayerTimesWidgetRenderer1by1.class, Widget2x2.class.getName(), PrayerTimesWidgetRenderer2by2.class, NvAppWidgetProvider1by4.class.getName(), PrayerTimesWidgetRenderer1by4.class, NvAppWidgetProvider2by4.class.getName(), PrayerTimesWidgetRenderer2by4.class);
    }

    /**
     * A provider missing from the map falls back to the 1x1 renderer. Each renderer class needs a
     * public constructor taking a Context. Reflection failures are logged and give null.
     */
    private WidgetRenderer createRenderer(ComponentName componentName) {
        Object rendererClass = rendererByProvider.get(componentName.getClassName());
        if (rendererClass == null)
            rendererClass = PrayerTimesWidgetRenderer1by1.class;
        try {
            Constructor constructor = ((Class) rendererClass).getConstructor(new Class[]{Context.class});
            WidgetRenderer renderer = (WidgetRenderer) constructor.newInstance(this);
            return renderer;
        } catch (InstantiationException e) {
            AppLog.logError(e);
        } catch (IllegalAccessException e) {
            AppLog.logError(e);
        } catch (InvocationTargetException e) {
            AppLog.logError(e);
        } catch (NoSuchMethodException e) {
            AppLog.logError(e);
        }
        return null;
    }

    /**
     * Concatenates ids in provider order; if the providers report [3, 7], [], [12] and [], the
     * result is [3, 7, 12]. With no widgets placed it returns an empty array.
     */
    public static int[] getAllWidgetIds(Context context, AppWidgetManager appWidgetManager) {
        int[] allWidgetIds = new int[0];
        int j = widgetProviders.length;
        for (int i = 0; i < j; i++) {
            Class widgetProvider = widgetProviders[i];
            int[] providerWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, widgetProvider));
            allWidgetIds = org.apache.commons.lang3.ArrayUtils.addAll(allWidgetIds, providerWidgetIds);
        }
        return allWidgetIds;
    }

    /**
     * For ids 3 and 7 this logs "3 7 " before delegating.
     */
    private void renderWidgets(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        StringBuilder builder = new StringBuilder();
        int j = appWidgetIds.length;
        for (int i = 0; i < j; i++) {
            int appWidgetId = appWidgetIds[i];
            builder.append(appWidgetId).append(" ");
        }
        AppLog.log("Rendering widgets with appWidgetId(s): " + builder);
        updateWidgets(appWidgetManager, appWidgetIds);
    }

    /**
     * Both today's and the next set of times are required. Otherwise every widget shows the
     * no-data layout instead of a partial render.
     */
    private void updateWidgets(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        NvCity city = CityStorage.getCurrentCity();
        NvPrayerTimes times = PrayerTimesStorage.getCurrentTimes(city.city_id);
        NvPrayerTimes nextTimes = PrayerTimesStorage.getNextTimes(city.city_id);
        boolean hasData = (times != null) && (nextTimes != null);
        int j = appWidgetIds.length;

        for (int i = 0; i < j; i++) {
            RemoteViews views;
            int appWidgetId = appWidgetIds[i];
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
            // Ids the manager no longer knows, such as removed widgets, are skipped without an
            // update.
            if (appWidgetInfo != null) {
                if (hasData) {
                    // A fresh renderer is built for each widget, since its provider decides the
                    // layout.
                    WidgetRenderer renderer = createRenderer(appWidgetInfo.provider);
                    renderer.bind(times, nextTimes, city);
                    views = renderer.build();
                } else {
                    // Tapping the no-data layout opens the app through the shared launch intent.
                    views = new RemoteViews(getPackageName(), R.layout.widget_no_data);
                    views.setOnClickPendingIntent(R.id.widget_root, WidgetRenderer.createLaunchIntent(this));
                }

                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.log("onStartCommand: " + (intent != null ? intent.toString() : "no intent"));
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        if (intent != null) {
            int[] appWidgetIds;
            // "appWidgetIds" is the value of AppWidgetManager.EXTRA_APPWIDGET_IDS, the extra used
            // by widget update broadcasts.
            if (intent.hasExtra("appWidgetIds")) {
                appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            } else {
                appWidgetIds = getAllWidgetIds(this, appWidgetManager);
            }

            renderWidgets(appWidgetManager, appWidgetIds);
            // Releases the wake lock if the Intent came from
            // WakefulBroadcastReceiver.startWakefulService; for other Intents it does nothing.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        // 1 is START_STICKY. After a restart the system may pass a null Intent, which the check
        // above skips.
        return 1;
    }
}
