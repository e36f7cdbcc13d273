package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Completes the {@link TaskImpl} it holds.
 */
public class TaskCompletionSource<TResult> {
    @NonNull
    public final TaskImpl<TResult> task;

    public TaskCompletionSource() {
        task = new TaskImpl<>();
    }

    /**
     * Fails the task unless it already finished; a second completion returns false instead of
     * throwing.
     */
    public boolean trySetException(@NonNull Exception e) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(e, "Exception must not be null");
        synchronized (task.lock) {
            if (task.completed) {
                return false;
            }
            // Check and write under one lock, so only one completer can win.
            task.completed = true;
            task.exception = e;
        }
        // Flush outside the lock, so listeners run by a direct executor never hold it.
        task.listenerQueue.flush(task);
        return true;
    }

    /**
     * Sets the result.
     *
     * @param result value for the task result.
     * @return returns false if this task has already completed, true otherwise.
     */
    public boolean trySetResult(@Nullable TResult result) {
        synchronized (task.lock) {
            if (task.completed) {
                return false;
            }
            task.completed = true;
            task.result = result;
        }
        task.listenerQueue.flush(task);
        return true;
    }
}
