package app.analytics.store;

import java.util.LinkedHashMap;

/**
 * Insertion-ordered map of the flag caches (phenotype URIs, registries by name).
 */
public class LruHashMap<K, V> extends LinkedHashMap<K, V> {
}
