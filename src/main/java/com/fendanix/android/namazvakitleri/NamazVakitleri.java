/*
 * Initialises the app once per process. It opens the preferences, starts remote config, loads the
 * city, prayer time, reminder and special date stores, and seeds default reminders on a first
 * start. It then records the version code and logs when it differs from the stored one. It also
 * keeps itself in a static field for code that has no context at hand.
 */
package com.fendanix.android.namazvakitleri;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.r.ReminderStore;
import com.fendanix.android.namazvakitleri.r.SpecialDateStore;

/**
 * The Application: sets up the preferences, remote config and the stores before any screen,
 * receiver or widget runs.
 */
public class NamazVakitleri extends Application {

    private static final int VERSION_CODE = 353;

    private static NamazVakitleri instance;

    public static NamazVakitleri getInstance() {
        return instance;
    }

    /**
     * Until onCreate sets instance it is null, so calling getAppContext earlier throws a
     * NullPointerException.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Runs first, because the first-start check and the version check below read preferences.
        PreferenceStore.init(this);
        RemoteConfigHelper.initialize();

        // No reminders stored yet means the first start: it gets the default reminders.
        boolean firstStart = PreferenceStore.getString("reminders_db", null) == null;
        CityStore.load();
        PrayerTimesStore.load();
        ReminderStore.load();
        SpecialDateStore.load();
        if (firstStart) {
            ReminderStore.replaceAll(AppUtils.createReminders());
        }

        // Using VERSION_CODE as the default makes a missing value count as unchanged, so a fresh
        // install logs nothing; a stored 352 would log the change from 352 to 353.
        int storedVersion = PreferenceStore.getInt("version_code", VERSION_CODE);
        if (storedVersion != VERSION_CODE) {
            AnalyticsEvents.logApplicationVersionChanged(storedVersion, VERSION_CODE);
        }
        PreferenceStore.saveInt("version_code", VERSION_CODE);
    }

    public String getClientId() {
        return InstallationId.getInstallationId(this);
    }

    /**
     * The device id that About copies. Named so because Context.getDeviceId() (API 34) is the
     * platform's virtual device id.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void sendLocalBroadcast(Intent intent) {
        // LocalBroadcastManager delivers only to receivers registered with it inside this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
