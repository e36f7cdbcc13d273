package tasks;

import androidx.annotation.NonNull;

/**
 * Interface for handling the completion of an asynchronous task.
 */
public interface OnCompleteListener<TResult> {

    /**
     * Called for every outcome, including failure and cancellation.
     */
    void onComplete(@NonNull Task<TResult> task);
}
