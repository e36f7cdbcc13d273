package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Represents a task continuation of type {@code TContinuationResult} that's chained to a previous
 * Task of type {@code TResult}.
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    /**
     * Must not return null, while the incoming result may be null.
     */
    @NonNull
    Task<TContinuationResult> then(@Nullable TResult result);
}
