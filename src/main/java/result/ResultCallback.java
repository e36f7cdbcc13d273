package result;

import java.util.List;

/**
 * The answer to a permission request (ProcessResultUtil): onSuccess(granted), and on a denial
 * onFailure(false, [denied permissions]).
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);

    public void onFailure(T result, List<List<String>> denied) {
    }
}
