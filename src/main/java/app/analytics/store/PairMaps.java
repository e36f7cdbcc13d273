package app.analytics.store;

import java.util.HashMap;

public final class PairMaps {
    public static HashMap pairsToMap(String str, String str2, String str3, String str4) {
        HashMap hashMap = new HashMap();
        hashMap.put(str, str2);
        hashMap.put(str3, str4);
        return hashMap;
    }
}
