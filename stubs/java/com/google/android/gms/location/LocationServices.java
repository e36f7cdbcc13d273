// Stand-in for Play services' fused location provider (play-services-location's LocationServices): the
// provider runs inside Google Play services on the device, which is not here. See FusedLocationProviderClient.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
