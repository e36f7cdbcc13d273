/*
 * Builds a mutable HashMap from two key–value pairs; if both keys are equal, the second value
 * replaces the first and the map holds one entry.
 */
package app.analytics.store;

import java.util.HashMap;

public final class PairMaps {
    public static HashMap pairsToMap(String firstKey, String firstValue, String secondKey, String secondValue) {
        HashMap hashMap = new HashMap();
        hashMap.put(firstKey, firstValue);
        hashMap.put(secondKey, secondValue);
        return hashMap;
    }
}
