package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Executor which runs all listeners and continuations immediately without delegation.
 *
 */
public final class DirectExecutor implements Executor {
    @Override
    public final void execute(@NonNull Runnable runnable) {
        // Runs on the caller's thread, so a listener may run inside the completing call.
        runnable.run();
    }
}
