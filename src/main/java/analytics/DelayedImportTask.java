/*
 * Carries a source and a start and end time; when run it wraps itself in a BillingRunnable and
 * passes that to import__3 on the object reached through source.target, so both times travel with
 * the callback.
 */
package analytics;

import cd.ProcessResultUtil;
import app.billing.BillingRunnable;

public final class DelayedImportTask implements Runnable {
    public final long startTime;

    public final ProcessResultUtil source;
    public final long endTime;

    public DelayedImportTask(ProcessResultUtil source, long startTime, long endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        ((com.google.android.gms.measurement.internal.new__2) ((AnalyticsState) this.source.target).for__4).new__4().import__3(new BillingRunnable(this));
    }
}
