package tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import util.handler.LooperHandler;

import java.util.concurrent.Executor;

/**
 * Executor instances for internal use
 */
public final class TaskExecutors {

    /**
     * Executor which runs all listeners immediately.
     */
    public static final Executor directExecutor = new DirectExecutor();

    /**
     * Executor which runs all listeners in the main thread.
     */
    public static final Executor mainThreadExecutor = new MainThreadExecutor();

    /**
     * Handler.post always enqueues, so the runnable runs later on the main thread, never inline,
     * even when called from it.
     */
    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new LooperHandler(Looper.getMainLooper());

        @Override
        public final void execute(@NonNull Runnable runnable) {
            handler.post(runnable);
        }
    }

}
