/*
 * Fetches the special-dates list and replaces the stored set when a body arrives, at most once per
 * five minutes. The attempt time is saved before the request, so the limit counts attempts rather
 * than successes, and a failure leaves the old dates in place.
 */
package com.fendanix.android.namazvakitleri.network.api;

import com.fendanix.android.namazvakitleri.AnalyticsEvents;
import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetSpecialDatesResponse;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.r.SpecialDateStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecialDatesUpdater {
  private static final Long MIN_INTERVAL = 300000L;

  public static void updateSpecialDates() {
    // E.g. a last attempt 200000 ms ago is under 300000, so the call returns without a request;
    // with 0 stored, any current time passes.
    if (System.currentTimeMillis() - PreferenceStore.getLong("special_dates_last_update_attempt", 0L) < MIN_INTERVAL) {
      return;
    }

    PreferenceStore.saveLong("special_dates_last_update_attempt", System.currentTimeMillis());

    PrayerApiClient.getApi().getSpecialDates().enqueue(new Callback<GetSpecialDatesResponse>() {
      @Override
      public void onResponse(Call<GetSpecialDatesResponse> call, Response<GetSpecialDatesResponse> response) {
        GetSpecialDatesResponse body = response.body();
        // An error status comes without a body; the stored dates stay as they are.
        if (body == null) {
          return;
        }
        AnalyticsEvents.logSpecialDatesDownloaded();
        SpecialDateStore.setDates(body.getNvSpecialDates());
      }

      @Override
      public void onFailure(Call<GetSpecialDatesResponse> call, Throwable t) {
        // Only failures with a network present are sent to the crash log.
        if (AppUtils.isNetworkAvailable()) {
          CrashLogger.logException(t);
        }
      }
    });
  }

}
