/*
 * Tells the flag registry whether the calling thread is the main thread, and whether the device
 * runs Android N or later, where direct boot first exists.
 */
package app.analytics.store;

import android.os.Build;
import android.os.Looper;

/**
 * Thread checks of the flag registry.
 */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean isDirectBootAware() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
