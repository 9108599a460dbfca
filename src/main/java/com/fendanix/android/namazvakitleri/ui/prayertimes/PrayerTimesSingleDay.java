/*
 * Shows one day of prayer times: the date, the hijri date, six labelled times, a bold highlight on
 * the next prayer and a live countdown to it. setTimesAndDates fills the fixed labels. setTimes
 * stores today's and tomorrow's time arrays and calls refreshNextPrayer. That method picks the
 * next prayer and restarts a one-second CountDownTimer, and when the timer finishes it runs again
 * to move on to the following prayer. The owner calls cancelCountdown to stop this chain.
 */
package com.fendanix.android.namazvakitleri.ui.prayertimes;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvNextPrayerTime;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;

import java.util.Locale;

public class PrayerTimesSingleDay extends RelativeLayout {

    private CountDownTimer countDownTimer;

    // State
    private int[] todayTimes;
    /**
     * Either array is null when setTimes received null for that day. Both are handed as they are
     * to computeNextPrayerTime.
     */
    private int[] tomorrowTimes;

    // Labels
    private TextView dateText;
    private TextView hijriDateText;

    // Prayer times
    private TextView prayerTimeValueViews[];
    /**
     * The value and label arrays share one six-slot order, so a single index reaches a prayer's
     * time, its label and its name.
     */
    private TextView prayerTimeLabelViews[];
    private String prayerTimeNames[];

    // Countdown to next prayer time
    private TextView statusText;
    private TextView countdownText;


    public PrayerTimesSingleDay(Context context) {
        // Delegates with null attributes, so days created in code inflate the same layout.
        this(context, null);
    }


    public void setTimesAndDates(NvPrayerTimes times) {
        dateText.setText(AppUtils.formatDate(times.getDate(), "dd MMMM, EEEE"));
        hijriDateText.setText(AppUtils.formatHijriDate(times.gethDate()));
        int[] prayerTimes = times.getPrayerTimes();
        // Only the first six entries of the times array are shown, one per value view.
        for (int i = 0; i < 6; ++i) {
            prayerTimeValueViews[i].setText(AppUtils.formatTime(prayerTimes[i]));
        }
    }


    public PrayerTimesSingleDay(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.prayertimes_singleday, this);

        // Find views
        dateText = findViewById(R.id.pt_date);
        hijriDateText = findViewById(R.id.pt_hDate);

        prayerTimeValueViews = new TextView[] {findViewById(R.id.pt_imsak_time),
                findViewById(R.id.pt_gunes_time),
                findViewById(R.id.pt_ogle_time),
                findViewById(R.id.pt_ikindi_time),
                findViewById(R.id.pt_aksam_time),
                findViewById(R.id.pt_yatsi_time)};
        prayerTimeLabelViews = new TextView[] {findViewById(R.id.pt_imsak_label),
                findViewById(R.id.pt_gunes_label),
                findViewById(R.id.pt_ogle_label),
                findViewById(R.id.pt_ikindi_label),
                findViewById(R.id.pt_aksam_label),
                findViewById(R.id.pt_yatsi_label)};

        // The names resource must hold at least six entries, because the labels and the status
        // text index it by prayer slot.
        prayerTimeNames = getResources().getStringArray(R.array.prayer_time_names);
        for (int i = 0; i < prayerTimeLabelViews.length; ++i) {
            prayerTimeLabelViews[i].setText(prayerTimeNames[i]);
        }

        statusText = findViewById(R.id.pt_status_text);
        countdownText = findViewById(R.id.pt_countdown);
    }

    /**
     * Inner class to run the periodic count down task and display the result
     */
    public class PrayerCountdownTimer extends CountDownTimer {
        public PrayerCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            // Reaching zero re-runs the next-prayer lookup, which starts a new timer for the
            // following prayer.
            refreshNextPrayer();
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Each unit is taken from the whole remaining time and then wrapped. For example,
            // 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 1:02:05.
            long seconds = millisUntilFinished / DateUtils.SECOND_IN_MILLIS % 60L;
            long minutes = millisUntilFinished / DateUtils.MINUTE_IN_MILLIS % 60L;
            long hours = millisUntilFinished / DateUtils.HOUR_IN_MILLIS % 24L;

            countdownText.setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
        }
    }

    private void refreshNextPrayer() {
        // Remove current highlight
        for (int i = 0; i < 6; ++i) {
            // Every slot is reset first, so only the newly chosen prayer ends up bold.
            prayerTimeValueViews[i].setTypeface(null, Typeface.NORMAL);
            prayerTimeLabelViews[i].setTypeface(null, Typeface.NORMAL);
        }

        NvNextPrayerTime nextNVTime = AppUtils.computeNextPrayerTime(todayTimes, tomorrowTimes);

        // With no next prayer, the status and countdown are hidden and no new timer is started.
        if (! nextNVTime.isAvailable()) {
            statusText.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            return;
        }

        // A next prayer that falls tomorrow leaves every slot unhighlighted, but its name and
        // countdown are still shown.
        if (nextNVTime.isToday()) {
            highlightPrayer(nextNVTime.getNextNV());
        }

        // Update status text
        String statusTextStr =
                getResources().getString(R.string.next_prayer_time, prayerTimeNames[nextNVTime.getNextNV()]);
        statusText.setText(statusTextStr);

        // Start count down to next prayer time
        if (countDownTimer != null) {
            // The old timer is cancelled first, so two timers never write to the countdown text at
            // once.
            countDownTimer.cancel();
        }

        // Ticks every second over the remaining time, and its onFinish triggers the next refresh.
        countDownTimer = new PrayerCountdownTimer(nextNVTime.getRemainingTimeInMillis(), DateUtils.SECOND_IN_MILLIS);
        countDownTimer.start();

        statusText.setVisibility(VISIBLE);
        countdownText.setVisibility(VISIBLE);
    }


    public void setTimes(NvPrayerTimes today, NvPrayerTimes tomorrow) {
        todayTimes = today != null ? today.getPrayerTimes() : null;
        tomorrowTimes = tomorrow != null ? tomorrow.getPrayerTimes() : null;

        refreshNextPrayer();
    }


    public void cancelCountdown() {
        // Does nothing if no timer was ever started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    public void highlightPrayer(int prayerIndex) {
        // prayerIndex must be 0 to 5, the slots of the two view arrays.
        prayerTimeValueViews[prayerIndex].setTypeface(null, Typeface.BOLD);
        prayerTimeLabelViews[prayerIndex].setTypeface(null, Typeface.BOLD);
    }
}
