/*
 * Holds one string preference under a non-empty key in the store's SharedPreferences, read lazily
 * once and then cached, with writes going straight through.
 */
package analytics;

import android.content.SharedPreferences;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.PreferenceStore;

public final class StringPreference {
    public final String key;
    public String cachedValue;
    public boolean loaded;
    public final PreferenceStore storage;

    public StringPreference(PreferenceStore storage, String str) {
        this.storage = storage;
        Preconditions.checkNotEmpty(str);
        this.key = str;
    }

    public final String getValue() {
        // The loaded flag, not a null check, guards the read, so a missing key that yields null is
        // still read only once.
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.storage.getPreferences().getString(this.key, null);
        }
        return this.cachedValue;
    }

    public final void setValue(String str) {
        SharedPreferences.Editor edit = this.storage.getPreferences().edit();
        edit.putString(this.key, str);
        edit.apply();
        // Only the cache is set here, and loaded is left unchanged, so an unloaded getValue still
        // reads the preferences.
        this.cachedValue = str;
    }
}
