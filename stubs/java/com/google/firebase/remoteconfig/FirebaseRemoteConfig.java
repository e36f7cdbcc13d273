// Stand-in for Firebase Remote Config (a Google cloud service; firebase-config is not served): keeps
// the settings and the defaults resource it is given; a fetch finds no newer values, so every key
// reads 0 (off).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private FirebaseRemoteConfigSettings settings;
    private int defaultsResource;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        defaultsResource = resourceId;
        return Tasks.forResult(null);
    }

    /** No value was fetched, so every key reads 0 (off). */
    public long getLong(String key) {
        return 0L;
    }

    /** Answers false: nothing newer was activated. */
    public Task<Object> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }
}
