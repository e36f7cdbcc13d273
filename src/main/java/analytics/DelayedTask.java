/*
 * Runs a subclass's run() on the main thread after a delay, through one Handler shared by every
 * instance and built lazily from the owner's context. schedule always cancels any pending post
 * first, so this task's runnable has at most one post outstanding.
 */
package analytics;

import android.os.Handler;

import java.util.Objects;

import app.billing.TaskRunner;
import app.analytics.store.MainThreadHandler;

public abstract class DelayedTask {
    /**
     * Volatile so the unsynchronised fast path in getHandler sees a fully published handler.
     */
    public static volatile Handler handler;
    public volatile long lastPostTime;
    public final ServiceContext owner;
    public final Runnable runnable;

    public abstract void run();

    public final void cancel() {
        this.lastPostTime = 0;
        getHandler().removeCallbacks(this.runnable);
    }

    public final void schedule(long j) {
        cancel();
        // A negative delay leaves the task cancelled and posts nothing.
        if (j >= 0) {
            Objects.requireNonNull((b4.Clock) this.owner.getClock());
            this.lastPostTime = System.currentTimeMillis();
            if (!getHandler().postDelayed(this.runnable, j)) {
                this.owner.getLogger().goto__3.if__4("Failed to schedule delayed post. time", Long.valueOf(j));
            }
        }
    }

    public DelayedTask(ServiceContext serviceContext) {
        Objects.requireNonNull(serviceContext, "null reference");
        this.owner = serviceContext;
        this.runnable = new TaskRunner(this, serviceContext);
    }

    public final Handler getHandler() {
        if (handler != null) {
            return handler;
        }
        synchronized (DelayedTask.class) {
            if (handler == null) {
                handler = new MainThreadHandler(this.owner.getContext().getMainLooper());
            }
            return handler;
        }
    }
}
