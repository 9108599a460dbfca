// Stand-in for Google Play services location (see FusedLocationProviderClient): the listener type.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
