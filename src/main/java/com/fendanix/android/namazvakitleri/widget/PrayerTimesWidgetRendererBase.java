/*
 * The shared base for home screen widget renderers. It creates one RemoteViews from a layout
 * chosen by the subclass and makes a tap on the widget root open SplashActivity. Its helpers write
 * prayer times, labels, the next-prayer highlight and countdown, the city, the date and the clock
 * into those views. Subclasses implement render by calling the helpers they need, and the caller
 * then takes the result from getViews. The three id arrays are parallel: index i in each refers to
 * the same prayer as index i of the times array and of prayerTimeNames.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.SplashActivity;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.entity.model.NvNextPrayerTime;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;

import java.util.Calendar;
import java.util.Locale;

public abstract class PrayerTimesWidgetRendererBase {

	protected final Context context;
	protected final RemoteViews views;
	/**
	 * Read once from resources and indexed by getNextNV to name the next prayer in the status
	 * text.
	 */
	protected final String[] prayerTimeNames;

	protected final int[] prayerTimeViewIds = {
			R.id.pt_imsak_time,
			R.id.pt_gunes_time,
			R.id.pt_ogle_time,
			R.id.pt_ikindi_time,
			R.id.pt_aksam_time,
			R.id.pt_yatsi_time};

	protected final int[] prayerLabelViewIds = {
			R.id.pt_imsak_label,
			R.id.pt_gunes_label,
			R.id.pt_ogle_label,
			R.id.pt_ikindi_label,
			R.id.pt_aksam_label,
			R.id.pt_yatsi_label};

	protected final int[] highlightViewIds = {
			R.id.pt_imsak_highlight,
			R.id.pt_gunes_highlight,
			R.id.pt_ogle_highlight,
			R.id.pt_ikindi_highlight,
			R.id.pt_aksam_highlight,
			R.id.pt_yatsi_highlight};

	protected PrayerTimesWidgetRendererBase(Context context, int layout) {
		this.context = context;
		views = new RemoteViews(context.getPackageName(), layout);
		// Every layout passed in is expected to contain a view with the id widget_root.
		views.setOnClickPendingIntent(R.id.widget_root,
				getLaunchPendingIntent(context));

		prayerTimeNames = context.getResources().getStringArray(R.array.prayer_time_names);
	}

	public static PendingIntent getLaunchPendingIntent(Context context) {
		Intent openApp = new Intent(context, SplashActivity.class);
		// The same context, request code 0 and the same intent let the renderers and the no-data
		// view in WidgetRenderManager share one launch intent.
		return PendingIntent.getActivity(context, 0, openApp, 0);
	}

	/**
	 * Shows the six prayer times of the given day.
	 */
	protected void setPrayerTimes(NvPrayerTimes todayPt) {
		int[] pt = todayPt.getPrayerTimes();
		// The fixed count of six matches the id arrays, so the times array must hold at least six
		// values.
		for (int i = 0; i < 6; i++) {
			views.setTextViewText(prayerTimeViewIds[i], AppUtils.formatTime(pt[i]));
		}

	}

	protected void updateHighlights(NvNextPrayerTime npt) {
		// Every highlight is hidden before at most one is shown, so the layout's default
		// visibility never leaves extra markers visible.
		for (int i : highlightViewIds) {
			views.setViewVisibility(i, View.INVISIBLE);
		}

		if (npt.isAvailable() && npt.isToday()) {
			// getNextNV must be in 0 to 5 here, because it indexes highlightViewIds.
			views.setViewVisibility(highlightViewIds[npt.getNextNV()],
					View.VISIBLE);
		}
	}

	protected void updateStatusText(NvNextPrayerTime npt) {
		if (!npt.isAvailable()) {
			// A placeholder shown while no next prayer time is available.
			views.setTextViewText(R.id.pt_status_text, "...");
		} else {
			String statusText = getStatusPrefix(npt) + formatRemainingTime(npt);
			views.setTextViewText(R.id.pt_status_text, statusText);
		}
	}

	public abstract void render(NvPrayerTimes todayPt, NvPrayerTimes tomorrowPt,
								NvCity city);

	public RemoteViews getViews() {
		return views;
	}

	protected void setPrayerLabels(String[] labels) {
		for (int i = 0; i < 6; i++) {
			views.setTextViewText(prayerLabelViewIds[i], labels[i]);
		}
	}

	protected String getStatusPrefix(NvNextPrayerTime npt) {
		// The resource string is formatted with the prayer name, and a colon and space separate it
		// from the remaining time that follows.
		return context.getResources().getString(R.string.next_prayer_time,
				prayerTimeNames[npt.getNextNV()]) + ": ";
	}

	/**
	 * Converts the remaining milliseconds to whole minutes, dropping seconds, then splits them
	 * into hours and minutes, with hours wrapping at 24. For example, 5,430,000 ms becomes 90
	 * minutes and is shown as 1:30. Locale.US keeps the digits ASCII.
	 */
	protected String formatRemainingTime(NvNextPrayerTime npt) {
		long rem = npt.getRemainingTimeInMillis();
		rem = rem / (1000 * 60);
		long minutes = rem % 60;
		long hours = (rem / 60) % 24;
		return String.format(Locale.US, "%d:%02d", hours, minutes);
	}

	protected void setCityName(NvCity city) {
		views.setTextViewText(R.id.city_name, city.city_name);
	}

	protected void setDate(NvPrayerTimes todayPt) {
		views.setTextViewText(R.id.pt_date,
				AppUtils.formatDate(todayPt.getDate(), "dd MMMM, EEEE"));
	}

	protected void setClock() {
		// Uses the device time at render, so the clock shown is only as fresh as the last render.
		views.setTextViewText(R.id.widget_text_clock,
				AppUtils.formatClock(Calendar.getInstance().getTime()));
	}
}
