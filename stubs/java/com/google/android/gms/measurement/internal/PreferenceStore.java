// Stand-in for the measurement library's preference store (an internal of play-services-measurement
// that the served AAR keeps package-private): the shared preferences it keeps.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }
}
