// Stand-in for Remote Config's fetch-status storage (firebase-config is not served): the preferences
// it writes under its lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public final Object lock = new Object();
    public final SharedPreferences preferences;

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
