/*
 * Wraps the fused location client and keeps two locations. lastLocation is set only by updates
 * received while the process runs. cachedLocation is also restored after a restart from the
 * "last_loc_lat"/"last_loc_lng" floats. Listeners drive the update lifecycle: the first one added
 * starts updates, removing the last one stops them, and each result in locationCallback is stored,
 * persisted and forwarded to every listener. getCityLocation prefers the cached value and falls
 * back to the default city's coordinates, and the permission helpers show the system dialog once,
 * then open the app's settings page on later calls.
 */
package com.fendanix.android.namazvakitleri.q;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LocationProvider {
    /**
     * Also used as the update interval: 6 minutes is 360000 ms.
     */
    private static final long MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(6);
    /**
     * getInstance always keys this map with the application object, so it holds one provider per
     * application instance.
     */
    private static HashMap<Context, LocationProvider> instances = new HashMap<>();
    private final Context context;
    private final FusedLocationProviderClient fusedClient;
    private final LocationRequest locationRequest;
    private final Set<LocationListener> listeners = new HashSet<>();
    private Location lastLocation;
    private Location cachedLocation;

    private LocationProvider(Context context) {
        this.context = context;
        fusedClient = new FusedLocationProviderClient(context);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(104);
        locationRequest.setInterval(MAX_AGE_MILLIS);

        // Float.MAX_VALUE marks a missing key because 0 is a real coordinate; only when both are
        // present is a passive-provider Location rebuilt, carrying no time or accuracy.
        float cachedLat = PreferenceStore.getFloat("last_loc_lat", Float.MAX_VALUE);
        float cachedLon = PreferenceStore.getFloat("last_loc_lng", Float.MAX_VALUE);

        if (cachedLat != Float.MAX_VALUE && cachedLon != Float.MAX_VALUE) {
            cachedLocation = new Location(LocationManager.PASSIVE_PROVIDER);
            cachedLocation.setLatitude(cachedLat);
            cachedLocation.setLongitude(cachedLon);
        }
    }

    /**
     * Gets the instance of the LocationProvider class bound to the application context.
     */
    public static LocationProvider getInstance() {
        NamazVakitleri app = NamazVakitleri.getInstance();

        if (instances.get(app) == null) {
            instances.put(app, new LocationProvider(app));

        }

        return instances.get(app);
    }

    private void markPermissionRequested() {
        PreferenceStore.saveBoolean("location_permission_requested", true);
    }

    /**
     * Stops updating the current location.
     */
    private void stopUpdates() {
        fusedClient.removeLocationUpdates(locationCallback);
    }

    /**
     * @return Whether the application has already attempted to request location permission from the
     * user.
     */
    public boolean hasRequestedPermission() {
        return PreferenceStore.getBoolean("location_permission_requested", false);
    }

    /**
     * Starts updating the current location.
     */
    public void startUpdates() {
        // Both coarse and fine permission are required; without them nothing is requested and
        // listeners only ever get a previously stored lastLocation. Results arrive on the main
        // looper.
        if (ContextCompat.checkSelfPermission(NamazVakitleri.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(NamazVakitleri.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    /**
     * @return Whether the fine location permission has been granted.
     */
    public boolean hasFinePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void addListener(LocationListener listener) {
        // A new listener gets the last fix immediately instead of waiting up to one update
        // interval.
        if (lastLocation != null) {
            listener.onLocationChanged(lastLocation);
        }
        // Set.add returns false for a listener already present, so re-adding it neither duplicates
        // callbacks nor restarts updates; a size of 1 means this is the first listener.
        if (listeners.add(listener) && listeners.size() == 1) {
            startUpdates();
        }
    }

    public void removeListener(LocationListener listener) {
        // Updates stop only when the listener was really registered and was the last one.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            stopUpdates();
        }
    }

    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // True when either the GPS or the network provider is switched on; permissions are checked
        // separately by hasFinePermission.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Returns the stored location, falling back to the given one when none is known.
     *
     * @param fallback     The fallback location.
     * @param couldBeStale If this is true, the cached location value is preferred over the result,
     *                     otherwise the last received location is.
     * @return A location according to the criteria above.
     */
    public Location pickLocation(Location fallback, boolean couldBeStale) {
        // Just after a restart lastLocation is null while cachedLocation may have been restored,
        // so couldBeStale=true returns the restored point and false returns the fallback.
        Location preferred = couldBeStale ? cachedLocation : lastLocation;
        return preferred == null ? fallback : preferred;
    }

    /**
     * Gets the cached location, falling back to the location of the default city.
     *
     * @return The location, never null.
     */
    public Location getCityLocation() {
        NvCity city = AppUtils.createDefaultCity();

        // Used only when no cached location exists, which makes the result non-null.
        Location cityLocation = new Location(LocationManager.PASSIVE_PROVIDER);
        cityLocation.setLatitude(city.lat);
        cityLocation.setLongitude(city.lng);

        return pickLocation(cityLocation, true);
    }

    /**
     * Shows a request dialog for get location permissions from current activity
     */
    public void requestLocationPermission(Activity activity) {
        // After one request, or with no activity to host the dialog, the app's system settings
        // page opens instead; NEW_TASK is needed because the context here is the application, not
        // an activity.
        if(hasRequestedPermission() || activity == null){
            final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else{
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12345);
            // Recorded right after asking, so every later call takes the settings branch.
            markPermissionRequested();
        }
    }

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // Both fields get the same object; the floats let the constructor restore it after a
            // restart, at float precision.
            CrashLogger.logInfo("Location Changed " + result.getLastLocation());
            lastLocation = result.getLastLocation();
            cachedLocation = result.getLastLocation();

            PreferenceStore.saveFloat("last_loc_lat", (float) cachedLocation.getLatitude());
            PreferenceStore.saveFloat("last_loc_lng", (float) cachedLocation.getLongitude());

            // Each listener receives the newest location of the batch, the same one stored above.
            for (LocationListener listener : listeners) {
                listener.onLocationChanged(lastLocation);
            }
        }
    };


}
