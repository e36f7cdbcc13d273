package app.analytics.store;

import android.net.Uri;
import app.analytics.store.LruHashMap;

/**
 * Utility class for Phenotype Uris.
 */
public final class PhenotypeUris {

  public static final LruHashMap<String, Uri> CACHE = new LruHashMap<>();

  /**
   * Returns the cached Phenotype {@link Uri} of the measurement package. The argument is not
   * used.
   */
  public static synchronized Uri getPhenotypeUri(String packageName) {
    Uri uri = CACHE.getOrDefault("com.google.android.gms.measurement", null);
    if (uri == null) {
      String encoded = Uri.encode("com.google.android.gms.measurement");
      StringBuilder builder =
              new StringBuilder(String.valueOf(encoded).length() + "content://com.google.android.gms.phenotype/".length());
      builder.append("content://com.google.android.gms.phenotype/").append(encoded);
      uri = Uri.parse(builder.toString());
      CACHE.put("com.google.android.gms.measurement", uri);
    }
    return uri;
  }
}
