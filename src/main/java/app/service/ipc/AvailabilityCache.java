/*
 * Caches Google Play services availability codes keyed by a client's minimum APK version, so
 * repeated checks for the same version skip the checker.
 */
package app.service.ipc;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.Objects;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class AvailabilityCache {
  /**
   * Maps minimum APK version to its availability code; -1 marks an absent key in lookups.
   */
  public final SparseIntArray cache = new SparseIntArray();
  public GoogleApiAvailabilityLight checker;

  public AvailabilityCache(GoogleApiAvailabilityLight checker) {
    Objects.requireNonNull(checker, "null reference");
    this.checker = checker;
  }

  /**
   * Returns 0 when client.requiresGooglePlayServices() is false; otherwise results are cached per
   * client.getMinApkVersion() value.
   */
  public final int resolveAvailability(Context context, com.google.android.gms.common.api.Api.Client client) {
    int result = 0;
    Objects.requireNonNull(context, "null reference");
    Objects.requireNonNull(client, "null reference");
    if (!client.requiresGooglePlayServices()) {
      return result;
    } else {
      int minVersion = client.getMinApkVersion();
      int cached = this.cache.get(minVersion, -1);
      if (cached != -1) {
        return cached;
      } else {
        result = cached;
        // If a higher version is already cached as 0 (available), the lower requirement is met
        // too: with entries {12451000: 0}, a query for 12000000 returns 0 without calling the
        // checker.
        for (int index = 0; index < this.cache.size(); ++index) {
          int key = this.cache.keyAt(index);
          if (key > minVersion && this.cache.get(key) == 0) {
            result = 0;
            break;
          }
        }

        // The checker is consulted only when no higher version succeeded; either way the result is
        // cached, failures included.
        result = result == -1 ? this.checker.isGooglePlayServicesAvailable(context, minVersion) : result;
        this.cache.put(minVersion, result);
        return result;
      }
    }
  }
}
