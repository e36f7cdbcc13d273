package app.callback;

/**
 * Hands the outcome of an API call (app/api/UserApi) back to its caller: the parsed value, or the
 * failure with its cause.
 */
public abstract class ResultCallback<T> {

    public abstract void onResult(T data);

    public void onError(String msg, Throwable throwable) {
    }
}
