package camera.futures;

import com.google.common.util.concurrent.SettableFuture;

/**
 * Completes a future from a callback.
 */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** Sets the future's value or failure once. */
    public static final class Completer {
        public final SettableFuture<Object> future = SettableFuture.create();

        public boolean set(Object value) {
            return future.set(value);
        }

        public boolean setException(Throwable t) {
            return future.setException(t);
        }
    }
}
