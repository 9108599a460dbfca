/*
 * Shows the selected city's prayer times and fetches them when today's times are missing.
 * onCreateView wires the header and content views, reads the selected city and runs
 * refreshPrayerTimes. Three local broadcasts then drive updates while the fragment is resumed: a
 * city change reruns the refresh, a download result is applied only when it is for the current
 * city, and a clock warning opens a dialog. Header and retry clicks start a fresh download through
 * the shared PrayerTimesUpdater. The outcome comes back through the same download broadcast.
 */
package com.fendanix.android.namazvakitleri.ui.prayertimes;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fendanix.android.namazvakitleri.AnalyticsEvents;
import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.network.api.PrayerTimesUpdater;
import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.fendanix.android.namazvakitleri.ui.citypicker.CityPickerDialog;

public class PrayerTimesFragment extends Fragment
    implements PrayerTimesPageHeader.OnChangeCityClickedListener,
        PrayerTimesPageHeader.OnUpdatePrayerTimesClickedListener,
        PrayerTimesPageContent.OnRetryClickListener {

  private PrayerTimesPageHeader header;
  private PrayerTimesPageContent content;

  private NvCity city;

  /**
   * Runs only between onResume and onPause. onCreateView has already set header and content by
   * then, so refreshPrayerTimes can use them.
   */
  private final BroadcastReceiver cityChangedReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      city = CityStore.getSelectedCity();
      refreshPrayerTimes();
    }
  };
  private final BroadcastReceiver prayerTimesReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      final boolean success = intent.getBooleanExtra("success", false);
      // A missing city_id extra reads as -1, and that broadcast is ignored. Neither the loading
      // nor the failure view is changed.
      final int cityId = intent.getIntExtra("city_id", -1);
      if (cityId != -1) {
        final NvCity downloadedCity = CityStore.getCity(cityId);

        if (success) {
          onCityDownloaded(downloadedCity);
        } else {
          onCityDownloadFailed(downloadedCity);
        }
      }
    }
  };
  private final BroadcastReceiver timeWarningReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      TimeDifferenceWarningDialog.show(getFragmentManager());
      AnalyticsEvents.logTimeDiffWarningDisplayed();
    }
  };

  /**
   * The download started in the last branch reports back through prayerTimesReceiver, which then
   * shows the times or the failure view.
   */
  private void refreshPrayerTimes() {
    /**
     * Steps are:
     * - If we have today's prayer times for this city, show 'om
     * - If there was a recent attempt to retrieve prayer times, show that it failed
     * - If there is no recent attempt to retrieve prayer times, have one now
     */
    header.setCityAndCountry(city);
    if (PrayerTimesStore.getTodayTimes(city.city_id) != null) {
      content.setPrayerTimes(PrayerTimesStore.getAllTimes(city.city_id));
      content.showTimes();
    } else if (PrayerTimesUpdater.getInstance().getCooldownRemaining() > 0) {
      content.showLoadingFailed();
    } else {
      content.showLoading();
      PrayerTimesUpdater.getInstance().requestUpdate(city);
    }
  }

  /**
   * Receivers are detached while the fragment is paused, so broadcasts sent in that time are
   * missed. onResume does not replay them.
   */
  @Override public void onPause() {
    super.onPause();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cityChangedReceiver);
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(prayerTimesReceiver);
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(timeWarningReceiver);
  }

  @Override public void onResume() {
    super.onResume();
    // Registration mirrors onPause exactly. Each receiver added here must also be removed there,
    // or it will stay registered across pauses.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(cityChangedReceiver,
        new IntentFilter("com.example.android.namazvakitleri.CITY_CHANGED"));
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(prayerTimesReceiver,
        new IntentFilter("com.example.android.namazvakitleri.ACTION_GET_PRAYER_TIMES"));
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(timeWarningReceiver,
        new IntentFilter("com.example.android.namazvakitleri.ACTION_SHOW_TIME_DIFFERENCE_WARNING"));
    content.scrollToToday();
  }

  @Override public void onRetryClicked() {
    // The cooldown is reset before the request. Otherwise a later refreshPrayerTimes would keep
    // showing the failure view. When offline, the attempt is only logged and the screen stays as
    // it was.
    if (AppUtils.isNetworkAvailable()) {
      content.showLoading();
      PrayerTimesUpdater.getInstance().resetCooldown();
      PrayerTimesUpdater.getInstance().requestUpdate(city);
    } else {
      CrashLogger.logVerbose("Device is not connected to network");
    }
  }

  @Override public void onChangeCityClicked() {
    CityPickerDialog.show(getFragmentManager());
  }

  /**
   * Unlike retry, this leaves the cooldown as it is.
   */
  @Override public void onUpdatePrayerTimesClicked() {
    AnalyticsEvents.logUpdatePrayerTimesPressed(city);
    content.showLoading();
    PrayerTimesUpdater.getInstance().requestUpdate(city);
  }

  public boolean isContentReady() {
    return content.isTodayPageHidden();
  }

  public void reloadContent() {
    content.scrollToToday();
  }

  private void onCityDownloaded(NvCity downloadedCity) {
    // First check if city applies
    if (!city.equals(downloadedCity)) return;

    if (PrayerTimesStore.getTodayTimes(downloadedCity.city_id) != null) {
      content.setPrayerTimes(PrayerTimesStore.getAllTimes(city.city_id));
      content.showTimes();
    } else {
      // A reported success without today's entry is logged and then handled exactly like a failed
      // download.
      CrashLogger.logException(new RuntimeException("Prayer times downloaded but today's data is not there"));
      onCityDownloadFailed(downloadedCity);
    }
  }

  private void onCityDownloadFailed(NvCity failedCity) {
    // First check if city applies
    if (city.equals(failedCity)) {
      content.showLoadingFailed();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.fragment_prayertimes, container, false);

    header = v.findViewById(R.id.pt_page_header);
    header.setOnChangeCityClickedListener(this);
    header.setOnUpdatePrayerTimesClickedListener(this);

    content = v.findViewById(R.id.pt_page_content);
    content.setOnRetryClickListener(this);

    // The city must be set before refreshPrayerTimes, which reads city_id. Any broadcast
    // registered in onResume can replace it later.
    city = CityStore.getSelectedCity();
    refreshPrayerTimes();

    if (RemoteConfigHelper.isAdsEnabled()) {
      CrashLogger.logVerbose("Ads enabled, displaying banner");
      content.loadAd();
    }

    return v;
  }
}
