/*
 * Keeps a static map of InstanceRegistry objects keyed by string, with every access synchronized
 * on the class. getInstance refuses calls on the main thread and returns a cached entry when one
 * exists. The lookup path runs while StrictMode disk reads are allowed, and the old policy is
 * restored in a finally block.
 */
package app.analytics.store;

import android.content.Context;
import android.os.StrictMode;

import app.analytics.store.LruHashMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class InstanceRegistry implements ValueLookup {
    public static final Map<String, InstanceRegistry> instances = new LruHashMap<>();

    @Override
    public final Object lookup(String str) {
        throw null;
    }

    public static synchronized void clearInstances() {
        Iterator it = instances.values().iterator();
        if (it.hasNext()) {
            Objects.requireNonNull((InstanceRegistry) it.next());
            throw null;
        }
        instances.clear();
    }

    /**
     * The main-thread check comes before the lock is taken, so callers on that thread never
     * contend for the class monitor.
     */
    public static InstanceRegistry getInstance(Context context, String str) {
        if (ThreadChecks.isMainThread()) {
            throw null;
        }
        synchronized (InstanceRegistry.class) {
            InstanceRegistry instanceRegistry = (InstanceRegistry) instances.get(str);
            if (instanceRegistry != null) {
                return instanceRegistry;
            }
            // allowThreadDiskReads returns the previous policy. That policy is reapplied in
            // finally on every exit path, including exceptions.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                throw null;
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
        }
    }
}
