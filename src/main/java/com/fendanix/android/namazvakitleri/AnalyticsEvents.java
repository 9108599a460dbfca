/*
 * Sends named usage events to Firebase Analytics through static methods that can be called from
 * anywhere in the app. Each method first asks RemoteConfigHelper whether analytics is enabled and
 * returns without doing anything when it is not, so that remote setting gates every event.
 * Parameters, when an event has any, go into a Bundle under fixed keys, and events without
 * parameters pass a null bundle instead. Cities are flattened into a single "id - name" string
 * before sending.
 */
package com.fendanix.android.namazvakitleri;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.r.CityStore;

public class AnalyticsEvents {

    public static void logNuxCompleted(boolean skipped, int page) {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_skipped", skipped);
        // page_number carries the page only for a skipped flow; a completed flow always reports
        // -1, so (false, 3) logs -1 and (true, 3) logs 3.
        bundle.putInt("page_number", skipped ? page : -1);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("nux_completed", bundle);
    }

    public static void logConfigFetched(boolean success) {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_successful", success);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("config_fetched", bundle);
    }

    public static void logCompassPageOpened() {
        if (!isAnalyticsEnabled()) return;
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("compass_page_opened", null);
    }

    public static void logContactUsOpened() {
        if (!isAnalyticsEnabled()) return;
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("contact_us_opened", null);
    }

    public static void logHelpOpened() {
        if (!isAnalyticsEnabled()) return;
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("help_opened", null);
    }

    public static void logReminderMasterSwitchChanged(boolean isMuted) {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_muted", isMuted);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("reminders_master_switch_changed", bundle);
    }

    /**
     * Both cities must be non-null because their fields are read directly. With the default city
     * from AppUtils, the string sent is "5041 - ISTANBUL".
     */
    public static void logCityChanged (NvCity old, NvCity city, boolean isAuto) {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString("old_city", old.city_id + " - " + old.city_name);
        bundle.putString("new_city", city.city_id + " - " + city.city_name);
        bundle.putBoolean("is_auto", isAuto);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("city_changed", bundle);
    }

    /**
     * Uses the same "id - name" format as the other city events, and the city must be non-null.
     */
    public static void logMigrationFinished (NvCity city) {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString("city", city.city_id + " - " + city.city_name);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("migration_from_v2_7_finished", bundle);
    }

    /**
     * The city passed in must be non-null, since its id and name are read without a check.
     */
    public static void logUpdatePrayerTimesPressed(NvCity city) {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString("city", city.city_id + " - " + city.city_name);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("update_prayer_times_pressed", bundle);
    }

    /**
     * Only the id is passed in, so the name is looked up in CityStore. When no such city exists,
     * string concatenation writes the literal text null, giving "5041 - null".
     */
    public static void logPrayerTimesDownloaded(int cityId) {
        if (!isAnalyticsEnabled()) return;
        NvCity city = CityStore.getCity(cityId);
        Bundle bundle = new Bundle();
        bundle.putString("city", cityId + " - " + (city != null ? city.city_name : null));
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("prayer_times_downloaded", bundle);
    }

    public static void logAllCitiesDownloaded() {
        if (!isAnalyticsEnabled()) return;
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("all_cities_downloaded", null);
    }

    public static void logSpecialDatesDownloaded() {
        if (!isAnalyticsEnabled()) return;
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("special_dates_downloaded", null);
    }

    public static void logUpdateAvailableDialogShown() {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        // The version parameter is a constant fixed in the code rather than read from the package
        // at runtime. logVersionDeprecatedDialogShown sends the same value.
        bundle.putInt("version", 353);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("update_available_dialog_shown", bundle);
    }

    public static void logVersionDeprecatedDialogShown() {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putInt("version", 353);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("version_deprecated_dialog_shown", bundle);
    }

    public static void logApplicationVersionChanged(int oldVersion, int newVersion) {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        // Both versions go into one string parameter, so 10 and 11 become "10 -> 11".
        bundle.putString("change", oldVersion + " -> " +newVersion);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("application_version_changed", bundle);
    }

    public static void logConsentFormLoaded() {
        if (!isAnalyticsEnabled()) return;
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("consent_form_loaded", null);
    }

    public static void logConsentFormOpened() {
        if (!isAnalyticsEnabled()) return;
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("consent_form_opened", null);
    }

    public static void logConsentFormClosed(String consentStatus) {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        // The status text is forwarded exactly as the caller gives it, with no mapping or
        // validation.
        bundle.putString("consent_status", consentStatus);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("consent_form_closed", bundle);
    }

    public static void logConsentInfoUpdated(String consentStatus) {
        if (!isAnalyticsEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString("consent_status", consentStatus);
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("consent_info_updated", bundle);
    }

    public static void logTimeDiffWarningDisplayed() {
        if (!isAnalyticsEnabled()) return;
        FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext()).logEvent("time_diff_warning_displayed", null);
    }

    /**
     * Consulted on every event rather than stored here, so whatever RemoteConfigHelper reports at
     * the moment of the call decides whether the event is sent.
     */
    private static boolean isAnalyticsEnabled () {
        return RemoteConfigHelper.isAnalyticsEnabled();
    }
}
