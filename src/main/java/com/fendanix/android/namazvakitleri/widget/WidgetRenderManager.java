/*
 * Renders the app's home screen widgets from the selected city's prayer times. Widget ids come
 * from the caller, or from every provider class listed in NvAppWidgetProvider.providerClasses.
 * Each id still known to AppWidgetManager gets a renderer chosen by its provider's class name and
 * created by reflection, and the renderer's RemoteViews are pushed with updateAppWidget. When
 * today's or tomorrow's times are missing, each widget gets a no-data layout that still opens the
 * app on tap. Prayer data is read once per call and shared by all widgets in that call.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.google.common.collect.ImmutableMap;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Updates the content of widgets.
 */
class WidgetRenderManager {

	/**
	 * Maps provider class names to renderer classes; a provider missing from this map gets the
	 * one-by-one renderer in createRenderer. Each renderer class needs a public constructor that
	 * takes only a Context, since getConstructor finds only public ones.
	 */
	private static final ImmutableMap<String, Class<? extends PrayerTimesWidgetRendererBase>>
			rendererClasses =
			ImmutableMap.of(
					NvAppWidgetProvider.class.getName(),
					PrayerTimesWidgetRenderer1by1.class,
					Widget2x2.class.getName(),
					PrayerTimesWidgetRenderer2by2.class,
					NvAppWidgetProvider1by4.class.getName(),
					PrayerTimesWidgetRenderer1by4.class,
					NvAppWidgetProvider2by4.class.getName(),
					PrayerTimesWidgetRenderer2by4.class
			);

	private final Context context;
	private final AppWidgetManager appWidgetManager;

	WidgetRenderManager(Context context, AppWidgetManager appWidgetManager) {
		this.context = context;
		this.appWidgetManager = appWidgetManager;
	}

	private int[] getAllWidgetIds() {
		int[] appWidgetIds = {};
		// Joins the ids of each provider class in order; with no widgets placed, the result is an
		// empty array.
		for (Class<NvAppWidgetProvider> providerClass : NvAppWidgetProvider.providerClasses) {
			appWidgetIds = org.apache.commons.lang3.ArrayUtils.addAll(appWidgetIds, appWidgetManager.
							getAppWidgetIds(new ComponentName(context, providerClass)));
		}
		return appWidgetIds;
	}

	void renderWidgets(int[] appWidgetIds) {
		StringBuilder sb = new StringBuilder();
		// The ids are joined with spaces only for the log line; for example, ids 3 and 7 log as "3
		// 7 ".
		for (int i : appWidgetIds) {
			sb.append(i).append(" ");
		}
		CrashLogger.logInfo("Rendering widgets with appWidgetId(s): " + sb);

		renderWidgetsWithData(appWidgetIds);
	}

	void renderAllWidgets() {
		renderWidgets(getAllWidgetIds());
	}

	private void renderWidgetsWithData(int[] appWidgetIds) {
		NvCity city = CityStore.getSelectedCity();
		// city_id is read directly, so a selected city must exist when widgets are rendered.
		NvPrayerTimes today = PrayerTimesStore.getTodayTimes(city.city_id);
		NvPrayerTimes tomorrow = PrayerTimesStore.getTomorrowTimes(city.city_id);

		// render takes both days, so if either is missing, every widget in this call gets the
		// no-data layout.
		boolean prayTimesAvailable = today != null && tomorrow != null;

		for (int appWidgetId : appWidgetIds) {
			AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);

			// A null info means the id is no longer bound to a provider, so that id is skipped
			// without an update.
			if (info != null) {
				RemoteViews views;
				if (prayTimesAvailable) {
					// A new renderer, and with it a new RemoteViews, is built for each widget.
					PrayerTimesWidgetRendererBase renderer = createRenderer(info.provider);
					renderer.render(today, tomorrow, city);
					views = renderer.getViews();
				} else {
					views = new RemoteViews(context.getPackageName(), R.layout.widget_no_data);
					views.setOnClickPendingIntent(R.id.widget_root,
							PrayerTimesWidgetRendererBase.getLaunchPendingIntent(context));
				}
				appWidgetManager.updateAppWidget(appWidgetId, views);
			}
		}
	}

	boolean hasWidgets() {
		 return getAllWidgetIds().length != 0;
	}

	/**
	 * Looks up the renderer class by the provider's class name and creates it through its Context
	 * constructor. Any reflection failure is logged and null is returned.
	 */
	private PrayerTimesWidgetRendererBase createRenderer(ComponentName provider) {
		Class<? extends PrayerTimesWidgetRendererBase> rendererClazz
				= rendererClasses.get(provider.getClassName());
		if (rendererClazz == null) {
			rendererClazz = PrayerTimesWidgetRenderer1by1.class;
		}

		try {
			Constructor<? extends PrayerTimesWidgetRendererBase> constructor
					= rendererClazz.getConstructor(Context.class);

			return constructor.newInstance(context);
		} catch (InstantiationException exc) {
			CrashLogger.logException(exc);
		} catch (IllegalAccessException exc) {
			CrashLogger.logException(exc);
		} catch (InvocationTargetException exc) {
			CrashLogger.logException(exc);
		} catch (NoSuchMethodException exc) {
			CrashLogger.logException(exc);
		}
		return null;
	}
}
