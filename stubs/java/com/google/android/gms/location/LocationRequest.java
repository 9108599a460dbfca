// Stand-in for Google Play services location (see FusedLocationProviderClient): a request's
// priority and interval.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority = 102;
    long interval = 3600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        // Play services rejects a negative interval, but this stub keeps any value.
        this.interval = millis;
        return this;
    }
}
