/*
 * Runnable holding an EventController, a millisecond duration and a kind that selects what run
 * does. Kind 0 passes the duration to the host's store and logs "Session timeout duration set"
 * with it. Any other kind resets the controller's analytics data with that value and then hands
 * the host a new AtomicReference.
 */
package analytics;

import com.google.android.gms.measurement.internal.new__2;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionTimeoutTask implements Runnable {
    public final int kind;
    public final EventController target;
    public final long timeoutMillis;

    public SessionTimeoutTask(EventController eventController, long j, int kind) {
        this.kind = kind;
        // Both branches store the same fields, so every kind builds an identical task apart from
        // kind itself, which only run reads.
        switch (kind) {
            default:
                this.target = eventController;
                this.timeoutMillis = j;
                return;
            case 1:
                this.target = eventController;
                this.timeoutMillis = j;
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((new__2) this.target.host).while__3().const__3.if__4(this.timeoutMillis);
                ((new__2) this.target.host).else__4().super__3.if__4("Session timeout duration set", this.timeoutMillis);
                return;
            default:
                this.target.resetAnalyticsData(this.timeoutMillis, true);
                ((new__2) this.target.host).extends__3().finally__3(new AtomicReference());
                return;
        }
    }
}
