/*
 * Switches the selected city between one found from the device location and one picked by the
 * user. The automatic path takes LocationProvider's cached location, or the default city's
 * coordinates when none is cached, and asks CityStore for the nearest stored city. It then hands
 * that city to applyCity. applyCity acts only when the city differs from the current selection: it
 * logs the change, saves it, sends a local broadcast, refreshes widgets and reschedules the next
 * reminder alarm. The "auto_location_enabled" preference is the shared switch: enabling sets it
 * and manual selection clears it.
 */
package com.fendanix.android.namazvakitleri.q;

import android.content.Intent;
import android.location.Location;

import com.fendanix.android.namazvakitleri.AnalyticsEvents;
import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.reminders.ReminderAlarms;
import app.prayer.widget.WidgetController;

public class AutoLocationHelper {
    public static void enableAutoLocation() {
        PreferenceStore.saveBoolean("auto_location_enabled", true);

        // Applies the nearest city at once instead of waiting for a later refreshAutoCity call.
        applyCity(getAutoCity(), true);
    }

    public static void disableAutoLocation() {
        PreferenceStore.saveBoolean("auto_location_enabled", false);
    }

    public static NvCity getAutoCity() {
        Location location = LocationProvider.getInstance().getCityLocation();

        return CityStore.findClosestCity(location);
    }

    public static boolean isAutoLocationEnabled() {
        // The preference defaults to true, so a fresh install counts as automatic as soon as
        // location services are on and fine permission is granted.
        return PreferenceStore.getBoolean("auto_location_enabled", true) &&
                LocationProvider.getInstance().isLocationEnabled() &&
                LocationProvider.getInstance().hasFinePermission();
    }

    public static void refreshAutoCity() {
        if (!isAutoLocationEnabled()) return;

        Location location = LocationProvider.getInstance().getCityLocation();

        // A missing key reads as 0, and the pair 0,0 counts as no previous check, so the city is
        // looked up regardless of distance.
        float lastLat = PreferenceStore.getFloat("last_closest_city_checked_lat", 0);
        float lastLng = PreferenceStore.getFloat("last_closest_city_checked_lng", 0);

        float[] distance = new float[1];
        // distanceBetween writes metres into distance[0]; moving 6 km from the stored point gives
        // about 6000, above the 5000 limit, so the closest city is looked up again.
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), lastLat, lastLng, distance);

        if ((lastLat == 0 && lastLng == 0) || distance[0] > 5000) {
            applyCity(getAutoCity(), true);
        }
    }

    public static void selectCity(NvCity city) {
        // Turning auto mode off first keeps a later refreshAutoCity from replacing the user's
        // choice.
        PreferenceStore.saveBoolean("auto_location_enabled", false);

        applyCity(city, false);
    }

    /**
     * isAuto is passed to analytics to tell automatic from manual changes; an unchanged or null city
     * is ignored, so no broadcast or alarm reset happens.
     */
    private static void applyCity(NvCity city, boolean isAuto) {
        if (city != null && !CityStore.getSelectedCity().equals(city)) {
            AnalyticsEvents.logCityChanged(CityStore.getSelectedCity(), city, isAuto);

            CityStore.setSelectedCity(city);

            Intent intent = new Intent("com.example.android.namazvakitleri.CITY_CHANGED");
            NamazVakitleri.getInstance().sendLocalBroadcast(intent);
            WidgetController.getInstance(NamazVakitleri.getInstance()).refreshWidgets();

            ReminderAlarms.setNextAlarm(NamazVakitleri.getInstance());
        }
    }

}
