/*
 * Holds one named flag with a default value and a supplier, and resolves the flag's effective
 * value. A non-null override always wins, and without FlagContext.context the default is returned.
 * On the main thread the last cached value is returned without calling any supplier. A worker
 * thread first refreshes cachedValue for every flag in Constants.FLAGS, then returns this flag's
 * freshly supplied value, using the default if that call fails.
 */
package analytics;

import util.executor.ThreadUtils;
import app.analytics.store.FlagContext;

public final class FlagCache<V> {
    public static final Object LOCK = new Object();
    public final V defaultValue;
    public final V fallbackValue;
    public final ValueSupplier<V> supplier;
    public final String name;
    public final Object refreshLock = new Object();
    public volatile V cachedValue = null;

    public final V resolve(V override) {
        // Only synchronizes with whoever holds the refresh lock.
        synchronized (refreshLock) {}
        if (override != null) {
            return override;
        }
        if (FlagContext.context != null) {
            synchronized (LOCK) {
                if (ThreadUtils.isMainThread()) {
                    // Before the first refresh, or after a supplier failed, cachedValue is null
                    // and the default is returned.
                    return cachedValue == null ? defaultValue : cachedValue;
                }
            }
            // A SecurityException from any supplier ends the refresh loop, and the remaining flags
            // keep their old cached values.
            try {
                // Refresh the cached value of every registered flag.
                for (FlagCache flagCache : Constants.FLAGS) {
                    if (ThreadUtils.isMainThread()) {
                        throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                    }
                    Object value = null;
                    // A supplier that throws IllegalStateException stores null for that flag, so
                    // main-thread reads of it fall back to its default.
                    try {
                        ValueSupplier flagSupplier = flagCache.supplier;
                        if (flagSupplier != null) {
                            value = flagSupplier.get();
                        }
                    } catch (IllegalStateException unused) {
                    }
                    synchronized (LOCK) {
                        flagCache.cachedValue = value;
                    }
                }
            } catch (SecurityException unused) {
            }
            // The returned value comes from a new supplier call, not from cachedValue.
            ValueSupplier<V> supplier = this.supplier;
            if (supplier == null) {
                return defaultValue;
            }
            try {
                return supplier.get();
            } catch (SecurityException unused) {
                return defaultValue;
            } catch (IllegalStateException unused) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public FlagCache(String str, Object obj, Object obj2, ValueSupplier valueSupplier) {
        this.name = str;
        this.defaultValue = (V) obj;
        this.fallbackValue = (V) obj2;
        this.supplier = valueSupplier;
    }
}
