package com.appsflyer.internal;

import java.util.HashMap;

/**
 * A map holding one entry (R8-synthesized helper of the app).
 */
public final class do__2 {
    private do__2() {
    }

    public static <K, V> HashMap<K, V> do__5(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
