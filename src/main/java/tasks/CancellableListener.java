package tasks;

import androidx.annotation.NonNull;

/**
 * Interface that allows a listener to be cancelled.
 */
public interface CancellableListener<TResult> {

    /**
     * Detaches the listener; StopCallback calls this for each listener it still holds.
     */
    void cancel();

    void onComplete(@NonNull Task<TResult> task);
}
