package listener;

import java.util.List;

/**
 * One answer handed back later: onResult(value); a permission request that was refused also gets
 * onFailure(false, [denied permissions]) (ProcessResultUtil).
 */
public interface ResultCallback {
    void onResult(Object result);

    default void onFailure(Object result, List<?> denied) {
    }
}
