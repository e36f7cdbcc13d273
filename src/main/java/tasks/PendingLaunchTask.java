package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * A task queued until the app comes to the foreground (CommonAppContext.pendingTasks). The queue is
 * not emptied, so the task runs only on the first return, after delayMillis.
 */
public class PendingLaunchTask implements Runnable {
    private final Runnable task;
    private final long delayMillis;
    private boolean done;

    public PendingLaunchTask(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (!done) {
            done = true;
            new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
        }
    }
}
