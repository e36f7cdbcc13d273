/*
 * Lets one thread block until another thread delivers a Bundle through setBundle, then read a
 * typed value from it. The bundleRef object is both the holder and the monitor. setBundle stores
 * the bundle, sets ready and notifies while holding that lock. awaitBundle waits on the same lock
 * for at most the given timeout, unless ready is already set.
 */
package app.analytics.store;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleWaiter extends BundleCallbackBase {
    public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();
    public boolean ready;

    /**
     * Returns null when the bundle or its stored value is absent. Otherwise it casts to cls and
     * rethrows ClassCastException if the value has another type.
     */
    public static final <T> T getTypedValue(Bundle bundle, Class<T> cls) {
        if (bundle != null) {
            Object obj = bundle.get("");
            if (obj != null) {
                try {
                    return cls.cast(obj);
                } catch (ClassCastException e) {
                    // The formatted message is built but not used.
                    String.format("Unexpected object type. Expected, Received: %s, %s", cls.getCanonicalName(), obj.getClass().getCanonicalName());
                    throw e;
                }
            }
        }
        return null;
    }

    /**
     * If the wait ends before setBundle has run, the reference is still empty and null comes back.
     * Interruption also yields null. A timeout of 0 waits without limit, as Object.wait does.
     */
    public final Bundle awaitBundle(long j) {
        synchronized (this.bundleRef) {
            if (!this.ready) {
                try {
                    this.bundleRef.wait(j);
                } catch (InterruptedException unused) {
                    return null;
                }
            }
            return (Bundle) this.bundleRef.get();
        }
    }

    public final String getString(long j) {
        return getTypedValue(awaitBundle(j), String.class);
    }

    @Override
    public final void setBundle(Bundle bundle) {
        synchronized (this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.ready = true;
            } finally {
                this.bundleRef.notify();
            }
        }
    }
}
