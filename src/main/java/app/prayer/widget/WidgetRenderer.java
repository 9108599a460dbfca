/*
 * Base for building one widget's RemoteViews. The constructor loads the widget data, wraps the
 * context in the data's locale, resolves today's and tomorrow's schedules and the next-prayer
 * state, then calls the subclass's populate, which fills the layout through the update helpers. If
 * the data or either schedule is missing, a no-data layout with a retry message is built instead
 * and populate is skipped. The six-entry view ID arrays are indexed by prayer slot, the same index
 * used by prayerNames, the schedule times and getNextNV.
 */
package app.prayer.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.fendanix.android.namazvakitleri.WidgetUtilsKt;
import com.fendanix.android.namazvakitleri.widget.DaySchedule;
import com.fendanix.android.namazvakitleri.widget.R;
import com.fendanix.android.namazvakitleri.widget.WidgetData;

import com.fendanix.android.namazvakitleri.entity.model.NvNextPrayerTime;

import java.util.Locale;

public abstract class WidgetRenderer {
    @Nullable
    protected final WidgetData data;
    protected final Context context;
    protected final Locale locale;
    protected String[] prayerNames;
    protected final int[] timeViewIds = {R.id.pt_imsak_time, R.id.pt_gunes_time, R.id.pt_ogle_time, R.id.pt_ikindi_time, R.id.pt_aksam_time, R.id.pt_yatsi_time};
    protected final int[] labelViewIds = {R.id.pt_imsak_label, R.id.pt_gunes_label, R.id.pt_ogle_label, R.id.pt_ikindi_label, R.id.pt_aksam_label, R.id.pt_yatsi_label};
    protected final int[] highlightViewIds = {R.id.pt_imsak_highlight, R.id.pt_gunes_highlight, R.id.pt_ogle_highlight, R.id.pt_ikindi_highlight, R.id.pt_aksam_highlight, R.id.pt_yatsi_highlight};
    protected DaySchedule tomorrowSchedule;
    protected DaySchedule todaySchedule;
    protected NvNextPrayerTime timeState;
    protected final RemoteViews views;

    public abstract void populate();

    /**
     * layoutId is the layout used when data and both schedules load. Otherwise the no-data layout is
     * used, populate() is not called, and prayerNames and timeState stay null.
     */
    protected WidgetRenderer(Context context, int layoutId) {
        // Loaded first, because both the context's locale and the choice of layout depend on it.
        this.data = WidgetDataLoader.instance.load(context);
        if (this.data != null) {
            // With the wrapped context, resources read below, such as prayer names, come in the
            // data's language.
            context = LocaleHelper.instance.wrap(context, new Locale(this.data.getLocale()));
        }
        this.context = context;
        this.locale = this.data == null ? Locale.getDefault() : new Locale(this.data.getLocale());
        if (this.data == null) {
            // buildNoDataViews reads this.context and this.data, so both must be assigned before
            // this call.
            this.views = buildNoDataViews();
            return;
        }
        this.todaySchedule = WidgetUtilsKt.todaysSchedule(this.data);
        this.tomorrowSchedule = WidgetUtilsKt.tomorrowsSchedule(this.data);
        if (this.todaySchedule == null || this.tomorrowSchedule == null) {
            this.views = buildNoDataViews();
            return;
        }
        this.views = new RemoteViews(context.getPackageName(), layoutId);
        String appUrl = this.data.getAppUrl();
        if (appUrl != null) {
            this.views.setOnClickPendingIntent(R.id.widget_root, WidgetUtilsKt.activityPendingIntent(context, Uri.parse(appUrl)));
        }
        this.prayerNames = context.getResources().getStringArray(R.array.prayer_time_names);
        this.timeState = WidgetUtilsKt.nextPrayerInfo(this.todaySchedule.getTimes(), this.tomorrowSchedule.getTimes());
        // Runs inside the base constructor, before any subclass field initializers run, so
        // implementations can rely only on fields set above.
        populate();
    }

    /**
     * Example: with getNextNV 2, the third entry of prayerNames fills the string's argument, and
     * ": " is appended for the countdown.
     */
    protected String getNextPrayerLabel() {
        return this.context.getResources().getString(R.string.next_prayer_time, this.prayerNames[this.timeState.getNextNV()]) + ": ";
    }

    /**
     * Example: 5,430,000 ms gives 5430000 / 3600000 = 1 hour and 5430000 / 60000 % 60 = 30
     * minutes, so "1:30". Hours wrap modulo 24. Locale.US keeps the digits ASCII.
     */
    protected String getCountdownText() {
        long remainingMillis = this.timeState.getRemainingTimeInMillis();
        return String.format(Locale.US, "%d:%02d", remainingMillis / DateUtils.HOUR_IN_MILLIS % 24L, remainingMillis / DateUtils.MINUTE_IN_MILLIS % 60L);
    }

    /**
     * Without data, the click target falls back to "<package>://". With data but a null app URL,
     * no click handler is set.
     */
    RemoteViews buildNoDataViews() {
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_no_data);
        remoteViews.setTextViewText(R.id.no_data_message, this.context.getText(R.string.prayertimes_retry_message));
        String appUrl;
        if (this.data != null) {
            appUrl = this.data.getAppUrl();
        } else {
            appUrl = String.format("%s://", this.context.getPackageName());
        }
        if (appUrl != null) {
            remoteViews.setOnClickPendingIntent(R.id.widget_root, WidgetUtilsKt.activityPendingIntent(this.context, Uri.parse(appUrl)));
        }
        return remoteViews;
    }

    protected void highlightNextPrayer() {
        for (int highlightViewId : this.highlightViewIds) {
            // INVISIBLE keeps the layout space. Only the next prayer's highlight shows, and only
            // while counting down.
            this.views.setViewVisibility(highlightViewId, View.INVISIBLE);
        }
        // Nothing is highlighted when the next prayer is unavailable or not today.
        if (this.timeState.isAvailable() && this.timeState.isToday()) {
            this.views.setViewVisibility(this.highlightViewIds[this.timeState.getNextNV()], View.VISIBLE);
        }
    }

    protected CharSequence boldText(String text) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the span from turning bold.
        return new SpannableStringBuilder().append(text, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    protected void updateDate() {
        // Locale.US only joins the two parts; each date part is formatted by its own helper, and
        // the Gregorian part uses the widget locale.
        this.views.setTextViewText(R.id.pt_date, String.format(Locale.US, "%s / %s", WidgetUtilsKt.formatHijriDate(this.context, this.todaySchedule.getHDate()), WidgetUtilsKt.formatDate(this.todaySchedule.getDate(), "dd MMMM EEEE", this.locale)));
    }

    protected void updateLabels() {
        // The fixed count 6 must match the lengths of the view ID arrays and prayerNames. Only the
        // next prayer is bolded, and only when it falls today.
        for (int i = 0; i < 6; i++) {
            this.views.setTextViewText(this.labelViewIds[i], (this.timeState.getNextNV() != i || !this.timeState.isToday()) ? this.prayerNames[i] : boldText(this.prayerNames[i]));
        }
    }

    protected void updateTimes() {
        for (int i = 0; i < 6; i++) {
            // Same rule as the labels: today's time for each slot, in bold only for today's next
            // prayer.
            this.views.setTextViewText(this.timeViewIds[i], (this.timeState.getNextNV() != i || !this.timeState.isToday()) ? WidgetUtilsKt.formatTime(this.todaySchedule.getTimes().get(i)) : boldText(WidgetUtilsKt.formatTime(this.todaySchedule.getTimes().get(i))));
        }
    }

    protected void updateStatus() {
        // Shows the next-prayer label followed by the countdown, or "..." when no next prayer is
        // available.
        if (this.timeState.isAvailable()) {
            this.views.setTextViewText(R.id.pt_status_text, getNextPrayerLabel() + getCountdownText());
            return;
        }
        this.views.setTextViewText(R.id.pt_status_text, "...");
    }

    protected void updateCompass() {
        // data is dereferenced without a check; this is safe only because populate runs only once
        // data has loaded.
        String qiblaCompassUrl = this.data.getQiblaCompassUrl();
        if (qiblaCompassUrl != null) {
            this.views.setOnClickPendingIntent(R.id.compass_button, WidgetUtilsKt.activityPendingIntent(this.context, Uri.parse(qiblaCompassUrl)));
        }
        this.views.setTextViewText(R.id.compass_button_text, this.context.getResources().getText(R.string.qibla_compass));
    }

    protected void updateCity() {
        // Also relies on non-null data, which holds because populate runs only after data has
        // loaded.
        this.views.setTextViewText(R.id.city_name, this.data.getLocation().getCityName() + ", " + this.data.getLocation().getCountryName());
    }

    public RemoteViews getViews() {
        return this.views;
    }
}
