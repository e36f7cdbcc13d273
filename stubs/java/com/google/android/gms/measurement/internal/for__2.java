// Stand-in for the measurement library's preference store (an R8-renamed internal of
// play-services-measurement that the served AAR names otherwise): the shared preferences it keeps.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class for__2 {
    public final Context context;

    public for__2(Context context) {
        this.context = context;
    }

    public SharedPreferences throw__3() {
        return context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }
}
