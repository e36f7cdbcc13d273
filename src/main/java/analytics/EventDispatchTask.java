/*
 * Captures the arguments of one event-logging call and replays them on the given EventController
 * when run, so the call happens later on whatever thread executes the task.
 */
package analytics;

import android.os.Bundle;

public final class EventDispatchTask implements Runnable {
    public final EventController dispatcher;
    public final String eventName;
    public final boolean isAuthenticated;
    public final boolean isBuffered;
    public final boolean isInternal;
    public final String origin;
    public final Bundle params;
    public final long timestamp;
    public final String sourceTag;

    /**
     * The first string is the origin and the second is the event name, and the three flags map in
     * order to isInternal, isAuthenticated and isBuffered.
     */
    public EventDispatchTask(EventController eventController, String str, String str2, long j, Bundle bundle, boolean z, boolean z2, boolean z3, String str3) {
        this.dispatcher = eventController;
        this.origin = str;
        this.eventName = str2;
        this.timestamp = j;
        this.params = bundle;
        this.isInternal = z;
        this.isAuthenticated = z2;
        this.isBuffered = z3;
        this.sourceTag = str3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dispatcher.logEvent(this.origin, this.eventName, this.timestamp, this.params, this.isInternal, this.isAuthenticated, this.isBuffered, this.sourceTag);
    }
}
