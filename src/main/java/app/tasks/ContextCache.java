/*
 * Holds an Android Context together with a string key, plus a static map for sharing holders by
 * key.
 */
package app.tasks;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ContextCache {
    public static final Map<String, ContextCache> instances = new HashMap<>();
    public final Context context;
    public final String key;

    public ContextCache(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
