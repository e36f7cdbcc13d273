/*
 * Caches one boolean shared preference under a fixed key. The value is read from the store on the
 * first getValue and written back through setValue.
 */
package analytics;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.PreferenceStore;

public final
class BooleanPreference
{
    public final PreferenceStore storage;
    public final String key;
    /**
     * Stays false until getValue first runs; setValue leaves it unchanged.
     */
    public boolean valueLoaded;
    public final boolean defaultValue;
    public boolean cachedValue;
    
    public BooleanPreference(final PreferenceStore storage, final String key, final boolean defaultValue) {
        this.storage = storage;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }
    
    public final boolean getValue() {
        // Read lazily from the shared preferences on first access.
        if (!this.valueLoaded) {
            this.valueLoaded = true;
            // A missing key yields defaultValue, which is then cached like a stored value.
            this.cachedValue = this.storage.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }
    
    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so a
     * later first getValue still reads the value set here.
     */
    public final void setValue(final boolean cachedValue) {
        final SharedPreferences.Editor edit = this.storage.getPreferences().edit();
        edit.putBoolean(this.key, cachedValue);
        edit.apply();
        this.cachedValue = cachedValue;
    }
}
