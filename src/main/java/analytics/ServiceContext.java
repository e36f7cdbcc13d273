/*
 * Gives DelayedTask and others the logger, clock, Android context and task scheduler they need.
 */
package analytics;

import android.content.Context;

public interface ServiceContext {
    com.google.android.gms.measurement.internal.if__2 getLogger();

    b4.ClockSource getClock();

    Context getContext();

    ThreadUtils getPackageInfo();

    analytics.TaskExecutor getScheduler();
}
