// Stand-in for Google Play services location (see FusedLocationProviderClient): the callback type.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
