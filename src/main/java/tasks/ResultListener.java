package tasks;

/**
 * Called with the result of a task that succeeded.
 */
public interface ResultListener<TResult> {
    void onSuccess(TResult result);
}
