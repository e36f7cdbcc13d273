package app.callback;

import java.util.List;

/**
 * Hands the outcome of an API call (app/api/UserApi) back to its caller: the parsed value, or the
 * failure with its cause.
 */
public abstract class ResultCallback<T> {

    public abstract void onResult(T data);

    public void onError(String msg, Throwable throwable) {
    }

    /** A permission request that was refused: the permanently denied and the re-askable permissions. */
    public void onResult(T data, List<?> denied) {
    }

    /** A permission request has ended; granted tells whether every permission was allowed. */
    public void onFinish(boolean granted) {
    }
}
