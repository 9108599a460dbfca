/*
 * Downloads prayer times for a city, stores them, then notifies listeners, widgets and the
 * reminder alarm. requestUpdate skips a city whose download is still pending, and fetchTimes
 * refuses to start while a cooldown timestamp in preferences lies in the future. A failed or
 * unusable download raises that cooldown through applyFailureBackoff, a good one clears it, and
 * getCooldownRemaining reports it. Each outcome, a refusal included, sends a local broadcast with
 * a success flag and the city id.
 */
package com.fendanix.android.namazvakitleri.network.api;

import android.content.Intent;

import com.fendanix.android.namazvakitleri.AnalyticsEvents;
import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetTimesResponse;
import com.fendanix.android.namazvakitleri.reminders.ReminderAlarms;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;

import app.prayer.widget.WidgetController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PrayerTimesUpdater {

  /**
   * Wait after a failed download: 300000 ms, five minutes.
   */
  private static final Long shortCooldown = 300000L;
  /**
   * Wait after the tenth failure in a row: 86400000 ms, one day.
   */
  private static final Long dayCooldown = 86400000L;
  /**
   * Allowed gap between phone and server clock: 180000 ms, three minutes.
   */
  private static final Long timeDiffThreshold = 180000L;
  private static final PrayerTimesUpdater INSTANCE = new PrayerTimesUpdater();

  /**
   * City ids with a request in flight; Retrofit callbacks run on the main looper, which is where
   * they remove ids.
   */
  private Set<Integer> pendingCityIds = new HashSet<>();

  private PrayerTimesUpdater() {
  }

  public static PrayerTimesUpdater getInstance() {
    return INSTANCE;
  }

  public void resetCooldown() {
    PreferenceStore.saveLong("times_update_updateCooldown", 0L);
  }

  public void updateTodayTimesIfNeeded() {
    NvCity selectedCity = CityStore.getSelectedCity();
    Date weekAhead = org.apache.commons.lang3.time.DateUtils.addDays(new Date(), 7);
    String weekAheadDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(weekAhead);
    // Zero-padded yyyy-MM-dd strings compare in date order, so a request is made whenever stored
    // times end before the day one week from now.
    if (PrayerTimesStore.getLatestDate(selectedCity.city_id).compareTo(weekAheadDate) < 0) {
      requestUpdate(selectedCity);
    }
  }

  private void fetchTimes(final int cityId) {
    if (System.currentTimeMillis()
        < PreferenceStore.getLong("times_update_updateCooldown", 0L)) {
      Intent failBroadcast = new Intent("com.example.android.namazvakitleri.ACTION_GET_PRAYER_TIMES");
      failBroadcast.putExtra("success", false);
      failBroadcast.putExtra("city_id", cityId);
      NamazVakitleri.getInstance().sendLocalBroadcast(failBroadcast);
      return;
    }

    // Added before enqueue so a second requestUpdate for the same city is ignored until a callback
    // removes it.
    pendingCityIds.add(cityId);

    PrayerApiClient.getApi().getTimes(cityId).enqueue(new Callback<GetTimesResponse>() {
      @Override
      public void onResponse(Call<GetTimesResponse> call, Response<GetTimesResponse> response) {
        // An error status comes without a body and is handled as a failed download.
        if (response.body() == null) {
          onFailure(call, new HttpException(response));
          return;
        }
        AnalyticsEvents.logPrayerTimesDownloaded(cityId);

        PrayerTimesStore.storeTimes(cityId, response.body().getNvPrayerTimes(cityId));

        pendingCityIds.remove(cityId);

        Intent successBroadcast = new Intent("com.example.android.namazvakitleri.ACTION_GET_PRAYER_TIMES");
        successBroadcast.putExtra("success", true);
        successBroadcast.putExtra("city_id", cityId);
        NamazVakitleri.getInstance().sendLocalBroadcast(successBroadcast);

        // New times can move the widget display and the next reminder, so both are refreshed after
        // storing.
        WidgetController.getInstance(NamazVakitleri.getInstance()).refreshWidgets();
        ReminderAlarms.setNextAlarm(NamazVakitleri.getInstance());

        // Stored times that still lack today count as a failure for backoff, and the clock check
        // is skipped.
        if (PrayerTimesStore.getTodayTimes(cityId) == null) {
          CrashLogger.logMessage("client_date = " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
          CrashLogger.logMessage("city id = " + cityId);
          CrashLogger.logException(new RuntimeException("today's prayer times don't exist"));
          applyFailureBackoff();
          return;
        } else {
          PreferenceStore.saveInt("times_update_failed_attempts", 0);
          PreferenceStore.saveLong("times_update_updateCooldown", 0L);
        }

        checkTimeDifference(response);
      }

      @Override
      public void onFailure(Call<GetTimesResponse> call, Throwable t) {
        if (AppUtils.isNetworkAvailable()) {
          CrashLogger.logException(t);
        }

        pendingCityIds.remove(cityId);

        Intent failBroadcast = new Intent("com.example.android.namazvakitleri.ACTION_GET_PRAYER_TIMES");
        failBroadcast.putExtra("success", false);
        failBroadcast.putExtra("city_id", cityId);
        NamazVakitleri.getInstance().sendLocalBroadcast(failBroadcast);

        applyFailureBackoff();
      }
    });
  }

  private void applyFailureBackoff() {
    // Trace: with 0 stored, a failure saves 1 and now plus 5 minutes; the ninth saves 9, and the
    // tenth sees 9 + 1 = 10, saves 0 and now plus one day.
    int failedAttempts = PreferenceStore.getInt("times_update_failed_attempts", 0);
    Long cooldownUntil = System.currentTimeMillis();
    if (failedAttempts + 1 >= 10) {
      // After ten failures in a row wait a day and start counting again
      cooldownUntil += dayCooldown;
      failedAttempts = 0;
    } else {
      cooldownUntil += shortCooldown;
      failedAttempts++;
    }
    PreferenceStore.saveInt("times_update_failed_attempts", failedAttempts);
    PreferenceStore.saveLong("times_update_updateCooldown", cooldownUntil);
  }

  private void checkTimeDifference(Response response) {
    // Check phone time
    if (!RemoteConfigHelper.isVerifyPhoneTime()) {
      return;
    }

    long nowMillis = System.currentTimeMillis();
    SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);

    // Defaults to the phone's own time, so a missing or unparsable Date header gives a gap of zero
    // and no warning.
    long serverMillis = nowMillis;

    String dateHeader = response.headers().get("Date");
    if (dateHeader != null) {
      try {
        serverMillis = httpDateFormat.parse(dateHeader).getTime();
      } catch (ParseException e) {
        CrashLogger.logException(e);
      }
    }

    long timeDiff = Math.abs(nowMillis - serverMillis);
    // E.g. a phone clock four minutes ahead gives 240000 ms, above 180000, and the warning
    // broadcast goes out.
    if (timeDiff > timeDiffThreshold) {
      Intent localIntent = new Intent("com.example.android.namazvakitleri.ACTION_SHOW_TIME_DIFFERENCE_WARNING");
      NamazVakitleri.getInstance().sendLocalBroadcast(localIntent);
    }
  }

  public void requestUpdate(NvCity nvCity) {
    if (pendingCityIds.contains(nvCity.city_id)) {
      return;
    }
    fetchTimes(nvCity.city_id);
  }

  public Long getCooldownRemaining() {
    // With no stored value the default is now, giving 0; a value that is past or at least a day
    // away is reset to 0 in preferences.
    Long cooldown = PreferenceStore.getLong("times_update_updateCooldown", System.currentTimeMillis()) - System.currentTimeMillis();
    if (cooldown > 0 && cooldown < dayCooldown) {
      return cooldown;
    } else {
      PreferenceStore.saveLong("times_update_updateCooldown", 0L);
      return 0L;
    }
  }
}
