/*
 * Base renderer for the pro prayer-times widgets. populate() reads data to set isPro and shows or
 * hides the lock overlay. For non-pro users it also links the overlay to the paywall URL and fills
 * the purchase banner. Subclasses call super.populate() first, then, only when isPro is true, use
 * the shared helpers here. The helpers write into the inherited views from timeState,
 * todaySchedule and prayerNames.
 */
package com.fendanix.android.namazvakitleri.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fendanix.android.namazvakitleri.WidgetUtilsKt;

import app.prayer.widget.WidgetRenderer;

public abstract class PrayerTimesWidgetRendererPro extends WidgetRenderer {

    // Set by populate(); subclasses only render their content when true
    boolean isPro;

    protected PrayerTimesWidgetRendererPro(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void populate() {
        // A null data object and a null or false getHasPro() both count as not pro;
        // Boolean.TRUE.equals avoids unboxing a null.
        isPro = data != null && Boolean.TRUE.equals(data.getHasPro());
        // The lock overlay is shown for non-pro users and links to the paywall
        views.setViewVisibility(R.id.widget_pro_locked, isPro ? View.GONE : View.VISIBLE);
        String paywallUrl = data != null ? data.getPaywallUrl() : null;
        if (!isPro) {
            // Without a paywall URL the overlay gets no click intent, but the banner text below is
            // still set.
            if (paywallUrl != null) {
                views.setOnClickPendingIntent(
                        R.id.widget_pro_locked,
                        WidgetUtilsKt.activityPendingIntent(context, Uri.parse(paywallUrl)));
            }
            views.setTextViewText(R.id.pro_banner_title, context.getString(R.string.widget_purchase_pro_title));
            views.setTextViewText(R.id.pro_banner_subtitle, context.getString(R.string.widget_purchase_pro_subtitle));
        }
    }

    @Override
    protected void updateLabels() {
        // Walks exactly six rows, so labelViewIds and prayerNames need at least six entries. Only
        // the row at getNextNV() is bold and dark green, and only when the next prayer is today;
        // otherwise every row stays black.
        for (int i = 0; i < 6; i++) {
            views.setTextViewText(
                    labelViewIds[i],
                    i == timeState.getNextNV() && timeState.isToday() ? boldText(prayerNames[i]) : prayerNames[i]);
            views.setTextColor(labelViewIds[i],
                    i == timeState.getNextNV() && timeState.isToday() ?
                            ContextCompat.getColor(context, R.color.green_dark) :
                            ContextCompat.getColor(context, R.color.black));
        }
    }

    @Override
    protected void updateTimes() {
        // Same highlight rule as updateLabels; times always come from todaySchedule, whose list
        // must hold at least six entries.
        for (int i = 0; i < 6; i++) {
            views.setTextViewText(
                    timeViewIds[i],
                    i == timeState.getNextNV() && timeState.isToday() ?
                            boldText(WidgetUtilsKt.formatTime(todaySchedule.getTimes().get(i))) :
                            WidgetUtilsKt.formatTime(todaySchedule.getTimes().get(i)));
            views.setTextColor(timeViewIds[i],
                    i == timeState.getNextNV() && timeState.isToday() ?
                            ContextCompat.getColor(context, R.color.green_dark) :
                            ContextCompat.getColor(context, R.color.black));
        }
    }

    // Hours and minutes left, with the unit suffixes drawn at half size
    protected CharSequence formatCountdown(long millis, boolean shortForm) {
        // Hours wrap at 24, so whole days are dropped: 5,400,000 ms gives 1 hour 30 minutes, and
        // 90,000,000 ms (25 h) gives 1 hour 0 minutes.
        long hours = (millis / (1000 * 60 * 60)) % 24;
        long minutes = (millis / (1000 * 60)) % 60;
        String m = Long.toString(minutes);
        String h = Long.toString(hours);

        SpannableStringBuilder formatted = new SpannableStringBuilder();

        // The hour number, its suffix and trailing space are omitted when hours is 0, so 1,500,000
        // ms shows only 25 and the minute suffix.
        if (!h.equals("0")) {
            formatted.append(h).append(
                    (shortForm ? context.getString(R.string.hour_short) :
                            context.getResources().getQuantityString(R.plurals.hour_long, (int) hours)) + " ",
                    new RelativeSizeSpan(0.5f),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        // Minutes are always appended, even when 0; only the suffix carries the half-size span,
        // not the number.
        formatted.append(m).append(
                shortForm ? context.getString(R.string.minute_short) :
                        context.getResources().getQuantityString(R.plurals.minute_long, (int) minutes),
                new RelativeSizeSpan(0.5f),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return formatted;
    }

    /**
     * Long form picks the plural unit resources by count.
     */
    protected void bindCountdownLong() {
        views.setTextViewText(R.id.pt_countdown, formatCountdown(timeState.getRemainingTimeInMillis(), false));
    }

    /**
     * Short form uses the fixed short unit strings.
     */
    protected void bindCountdownShort() {
        views.setTextViewText(R.id.pt_countdown, formatCountdown(timeState.getRemainingTimeInMillis(), true));
    }

    /**
     * Shows 00 plus a half-size minute suffix, with the plural chosen for 0; non-pro variants call
     * it instead of a real countdown.
     */
    protected void bindZeroCountdown(boolean shortForm) {
        views.setTextViewText(R.id.pt_countdown, new SpannableStringBuilder()
                .append("00")
                .append(shortForm ? context.getString(R.string.minute_short) :
                                context.getResources().getQuantityString(R.plurals.minute_long, 0),
                        new RelativeSizeSpan(0.5f),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        );
    }

    /**
     * Bold prayer name followed by the "until" text. getNextNV() must be a valid index into
     * prayerNames.
     */
    protected void bindNextLabel() {
        // Only the name is bold; the space and until text follow unstyled.
        views.setTextViewText(R.id.pt_next_label, new SpannableStringBuilder()
                .append(prayerNames[timeState.getNextNV()], new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(" " + context.getString(R.string.until_time))
        );
    }

    /**
     * Unstyled name with no until text, used by the one-by-one variants.
     */
    protected void bindNextLabelPlain() {
        views.setTextViewText(R.id.pt_next_label, prayerNames[timeState.getNextNV()]);
    }
}
