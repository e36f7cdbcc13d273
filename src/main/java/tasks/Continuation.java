/*
 * Callback that turns a finished Task into a new, possibly null value and may throw IOException.
 */
package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface Continuation<TResult, TContinuationResult> {
    @Nullable
    TContinuationResult then(@NonNull Task<TResult> task) throws IOException;
}
