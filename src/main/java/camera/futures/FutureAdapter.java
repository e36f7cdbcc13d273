package camera.futures;

import java.util.concurrent.CompletableFuture;

/**
 * Completes a future from a callback.
 */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** Sets the future's value or failure once. */
    public static final class Completer {
        public final CompletableFuture<Object> future = new CompletableFuture<>();

        public boolean set(Object value) {
            return future.complete(value);
        }

        public boolean setException(Throwable t) {
            return future.completeExceptionally(t);
        }
    }
}
