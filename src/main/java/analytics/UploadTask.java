/*
 * Delayed task that runs one of two jobs, chosen by which constructor built it. State 0 flushes a
 * SessionTimer's pending work, then refreshes its timers and a timed target with the current
 * elapsed time. State 1 prepares a ConfigFetcher, logs, and starts an upload.
 */
package analytics;

import android.os.SystemClock;

import b4.Clock;

import com.google.android.gms.measurement.internal.new__2;

import java.util.Objects;

public final class UploadTask extends DelayedTask {
    public final int state;
    public final Object target;

    @Override
    public final void run() {
        switch (state) {
            case 0: {
                SessionTimer timer = (SessionTimer) target;
                timer.flushTask.flush();
                // The service's clock is checked for null before elapsed time is read, and a null
                // clock throws NullPointerException.
                Objects.requireNonNull((Clock) ((new__2) timer.flushTask.service).throw__3);
                // Elapsed time is read here and again below, so the two timestamps may differ
                // slightly.
                timer.updateTimers(false, false, SystemClock.elapsedRealtime());
                TimedTarget target2 = ((new__2) timer.flushTask.service).case__4();
                Objects.requireNonNull((Clock) ((new__2) timer.flushTask.service).throw__3);
                target2.setTime(SystemClock.elapsedRealtime());
                break;
            }
            default:
                ConfigFetcher fetcher = ((ConfigFetcher) target);
                // Preparation finishes before the upload is logged and started.
                fetcher.prepare();
                ((new__2) fetcher.service).else__4().logger.info("Starting upload from DelayedRunnable");
                fetcher.flushTask.upload();
        }
    }

    public UploadTask(SessionTimer timer, ServiceContext serviceContext) {
        super(serviceContext);
        state = 0;
        target = timer;
    }

    public UploadTask(ConfigFetcher fetcher, ServiceContext serviceContext) {
        super(serviceContext);
        state = 1;
        target = fetcher;
    }
}
