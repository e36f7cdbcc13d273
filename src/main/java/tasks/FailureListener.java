package tasks;

import androidx.annotation.NonNull;

/**
 * Called with the exception of a task that failed.
 */
public interface FailureListener {
    void onFailure(@NonNull Exception e);
}
