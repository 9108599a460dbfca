/*
 * Shows the startup screen, runs one-time startup work on a background AsyncTask, and then routes
 * the user. The background step fetches remote config and stops early when this build is below the
 * deprecation cutoff. Otherwise it refreshes special dates and today's prayer times, and starts an
 * asynchronous city-list download when the local list is older than the remote version.
 * onPostExecute then opens NuxActivity on first run, MainActivity otherwise, or shows a blocking
 * update dialog. The task holds the activity through a weak reference and checks that it is still
 * alive in both phases.
 */
package com.fendanix.android.namazvakitleri;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetAllCitiesResponse;
import com.fendanix.android.namazvakitleri.network.api.PrayerApiClient;
import com.fendanix.android.namazvakitleri.network.api.PrayerTimesUpdater;
import com.fendanix.android.namazvakitleri.network.api.SpecialDatesUpdater;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.r.SpecialDateStore;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {

    /**
     * A static nested class holding a WeakReference, so a pending task does not keep a closed
     * activity in memory.
     */
    private static class SplashAsyncTask extends AsyncTask<Void, Void, SplashResult> {

        private WeakReference<Activity> activityRef;

        SplashAsyncTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected SplashResult doInBackground(Void... voids) {

            final Activity activity = activityRef.get();
            // The activity can finish between execute and this point. Returning NOTHING then makes
            // onPostExecute skip all navigation.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                CrashLogger.logWarning("SplashScreenActivity has stopped before SplashScreenAsyncTasks.doInBackground");
                return SplashResult.NOTHING;
            }

            // Issued before the version and location-database checks below, which read values from
            // RemoteConfigHelper.
            RemoteConfigHelper.fetchRemoteConfig(activity);

            // A deprecated build returns here, before any data update, so none of the later steps
            // run.
            if (353L < RemoteConfigHelper.getDeprecateVersionsBefore()) {
                return SplashResult.SHOW_DEPRECATED_DIALOG;
            }

            // Refreshes special dates when SpecialDateStore.daysUntilLastDate() is below 180.
            if (SpecialDateStore.daysUntilLastDate() < 180) {
                SpecialDatesUpdater.updateSpecialDates();
            }

            PrayerTimesUpdater.getInstance().updateTodayTimesIfNeeded();

            if (CityStore.getCitiesVersion() < RemoteConfigHelper.getLocationDbVersion()) {
                // enqueue returns at once, so the routing result below does not wait for this
                // download. The callback stores the cities with the remote version only when a
                // response body arrives.
                PrayerApiClient.getApi().getAllCities(true).enqueue(new Callback<GetAllCitiesResponse>() {
                    @Override
                    public void onResponse(Call<GetAllCitiesResponse> call, Response<GetAllCitiesResponse> response) {
                        if (response.body() == null) {
                            return;
                        }
                        AnalyticsEvents.logAllCitiesDownloaded();
                        // The remote version, a long, is narrowed to int for storage.
                        CityStore.setCities(response.body().getAllNvCities(), (int) RemoteConfigHelper.getLocationDbVersion());
                    }

                    @Override
                    public void onFailure(Call<GetAllCitiesResponse> call, Throwable t) {
                        // Failures are recorded only while a network is available, so failures
                        // while offline are not logged.
                        if (AppUtils.isNetworkAvailable()) {
                            CrashLogger.logException(t);
                        }
                    }
                });
            }

            //If it's the first run, show NUX. If not, proceed to MainActivity
            if (!PreferenceStore.getBoolean("nux_completed", false)) {
                return SplashResult.SHOW_NUX;
            } else {
                return SplashResult.GO_TO_APP;
            }
        }

        @Override
        protected void onPostExecute(SplashResult result) {
            super.onPostExecute(result);

            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                CrashLogger.logWarning("SplashScreenActivity has stopped before SplashScreenAsyncTasks.onPostExecute");
                return;
            }

            // NOTHING has no case, so it falls through with no action.
            switch (result) {
                case GO_TO_APP:
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                    break;
                case SHOW_NUX:
                    activity.startActivity(new Intent(activity, NuxActivity.class));
                    activity.finish();
                    break;
                case SHOW_DEPRECATED_DIALOG:
                    AnalyticsEvents.logVersionDeprecatedDialogShown();
                    showDeprecatedDialog(activity);
                    break;
            }
        }
    }

    private enum SplashResult {
        GO_TO_APP,
        SHOW_NUX,
        SHOW_DEPRECATED_DIALOG,
        NOTHING
    }

    private static void showDeprecatedDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog cannot be cancelled and offers only the update button, so the user cannot get
        // past this screen into the app.
        builder.setCancelable(false);
        builder.setTitle(R.string.version_deprecated_title);
        builder.setMessage(R.string.version_deprecated_message);
        builder.setPositiveButton(R.string.update, (dialog, which) -> {
            AppUtils.openAppStore(activity);
            activity.finish();
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Each onCreate starts its own task, so a recreated activity runs the startup work again.
        new SplashAsyncTask(this).execute();
    }
}
