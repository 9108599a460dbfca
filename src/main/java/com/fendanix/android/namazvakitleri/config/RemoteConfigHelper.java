/*
 * Static accessors read values from the shared FirebaseRemoteConfig instance by key, so each call
 * sees whatever config is active at that moment. initialize loads in-app defaults from an XML
 * resource and sets the minimum fetch interval. fetchRemoteConfig fetches and activates new
 * values, then reports the outcome to the log and to analytics. getConfigSummary turns current
 * values into readable "key: value" strings.
 */
package com.fendanix.android.namazvakitleri.config;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.common.collect.ImmutableList;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.fendanix.android.namazvakitleri.AnalyticsEvents;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;

public class RemoteConfigHelper {

    /**
     * Returns the value from the active fetched config, or from the in-app defaults when no
     * fetched value exists.
     */
    public static String getAdmobBannerUnitId() {
        return FirebaseRemoteConfig.getInstance().getString("admob_banner_unit_id");
    }

    public static String getAdmobPublisherId() {
        return FirebaseRemoteConfig.getInstance().getString("admob_publisher_id");
    }

    /**
     * Lists thirteen keys in a fixed order; the reminder banner keys and admob_banner_at_bottom
     * are not part of the summary.
     */
    public static String[] getConfigSummary() {
        return new ImmutableList.Builder<String>()
                .add("admob_banner_unit_id: " + getAdmobBannerUnitId())
                .add("admob_publisher_id: " + getAdmobPublisherId())
                .add("ads_enabled: " + isAdsEnabled())
                .add("config_cache_duration: " + getConfigCacheDuration())
                .add("deprecate_versions_before: " + getDeprecateVersionsBefore())
                .add("is_analytics_enabled: " + isAnalyticsEnabled())
                .add("is_performance_monitoring_enabled: " + isPerformanceMonitoringEnabled())
                .add("location_db_version: " + getLocationDbVersion())
                .add("nv_api_base_url: " + getApiBaseUrl())
                .add("nv_contact_email: " + getContactEmail())
                .add("privacy_policy_url: " + getPrivacyPolicyUrl())
                .add("verify_phone_time: " + isVerifyPhoneTime())
                .add("show_update_available_to_versions_before: " + getUpdateNoticeVersionsBefore())
                .build()
                .toArray(new String[0]);
    }

    /**
     * The value is in seconds, because initialize passes it straight to
     * setMinimumFetchIntervalInSeconds.
     */
    private static long getConfigCacheDuration() {
        return FirebaseRemoteConfig.getInstance().getLong("config_cache_duration");
    }

    public static long getDeprecateVersionsBefore() {
        return FirebaseRemoteConfig.getInstance().getLong("deprecate_versions_before");
    }

    /**
     * Milliseconds since the epoch, taken from the config info rather than from a key, so it is
     * not affected by defaults.
     */
    public static long getLastFetchTime() {
        return FirebaseRemoteConfig.getInstance().getInfo().getFetchTimeMillis();
    }

    public static long getLocationDbVersion() {
        return FirebaseRemoteConfig.getInstance().getLong("location_db_version");
    }

    public static String getApiBaseUrl() {
        return FirebaseRemoteConfig.getInstance().getString("nv_api_base_url");
    }

    public static String getContactEmail() {
        return FirebaseRemoteConfig.getInstance().getString("nv_contact_email");
    }

    public static String getPrivacyPolicyUrl() {
        return FirebaseRemoteConfig.getInstance().getString("privacy_policy_url");
    }

    public static String getReminderBannerAdUnitId() {
        return FirebaseRemoteConfig.getInstance().getString("reminder_banner_ad_unit_id");
    }

    public static long getUpdateNoticeVersionsBefore() {
        return FirebaseRemoteConfig.getInstance().getLong("show_update_available_to_versions_before");
    }

    public static void initialize() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults first, so the cache duration below is read from them on a first launch.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The interval is whatever config_cache_duration reads at this moment; a longer value
        // delays how soon fetchRemoteConfig can fetch again instead of reusing cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(RemoteConfigHelper.getConfigCacheDuration())
                .build();
        // The returned Task is not awaited, so initialize returns before the settings are applied.
        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    public static boolean isAdsEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("ads_enabled");
    }

    public static boolean isAnalyticsEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("is_analytics_enabled");
    }

    public static boolean isPerformanceMonitoringEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("is_performance_monitoring_enabled");
    }

    public static boolean isReminderBannerAdEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("reminder_banner_ad_enabled");
    }

    public static boolean isAdmobBannerAtBottom() {
        return FirebaseRemoteConfig.getInstance().getBoolean("admob_banner_at_bottom");
    }

    public static boolean isVerifyPhoneTime() {
        return FirebaseRemoteConfig.getInstance().getBoolean("verify_phone_time");
    }

    /**
     * Call initialize before this so that the defaults and the fetch interval are already set.
     */
    public static void fetchRemoteConfig(Activity activity) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // fetchAndActivate makes fetched values active as soon as they arrive, so getters called
        // afterwards return them.
        Task<Boolean> task = remoteConfig.fetchAndActivate();
        // Both listeners are scoped to the activity, so a callback is dropped when the activity
        // stops. The Boolean result is ignored, so success is logged even when nothing new was
        // activated.
        task.addOnSuccessListener(activity, result -> {
            CrashLogger.logVerbose("Firebase Remote Config refresh succeeded");
            AnalyticsEvents.logConfigFetched(true);
        });
        // Failures are logged with their exception and reported to analytics as false; the values
        // that were active before stay in effect.
        task.addOnFailureListener(activity, e -> {
            CrashLogger.logError("Firebase Remote Config refresh failed", e);
            AnalyticsEvents.logConfigFetched(false);
        });
    }

}
