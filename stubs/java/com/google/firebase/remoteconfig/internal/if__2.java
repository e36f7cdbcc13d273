// Stand-in for Remote Config's fetch-status storage (firebase-config is not served): the preferences
// it writes under its lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class if__2 {
    public final Object if__4 = new Object();
    public final SharedPreferences do__5;

    public if__2(SharedPreferences preferences) {
        this.do__5 = preferences;
    }
}
