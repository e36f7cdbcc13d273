/*
 * Caches one long value from the store's SharedPreferences under a fixed key. The first getValue
 * reads the preference, and later calls return the value in memory. setValue writes through and
 * updates the cache.
 */
package analytics;

import android.content.SharedPreferences;

/**
 * A cached long preference.
 */
public final class CachedLongPreference {
  public final String key;
  public final long defaultValue;
  public boolean loaded;
  public long cachedValue;
  public final com.google.android.gms.measurement.internal.PreferenceStore measurementStore;

  public CachedLongPreference(com.google.android.gms.measurement.internal.PreferenceStore measurementStore, String key, long defaultValue) {
    this.measurementStore = measurementStore;
    // The key must be non-empty, so a null or empty key fails here instead of at the first read.
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(key);
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public long getValue() {
    if (!loaded) {
      loaded = true;
      cachedValue = measurementStore.getPreferences().getLong(key, defaultValue);
    }
    return cachedValue;
  }

  public void setValue(long newValue) {
    SharedPreferences.Editor preferencesEditor = measurementStore.getPreferences().edit();
    preferencesEditor.putLong(key, newValue);
    // apply writes to disk in the background.
    preferencesEditor.apply();
    // loaded is not set here, so a first getValue after this call still reads the preference
    // again, and apply has already changed that value in memory.
    cachedValue = newValue;
  }
}
