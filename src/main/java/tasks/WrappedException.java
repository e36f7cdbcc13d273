package tasks;

import androidx.annotation.Nullable;

/**
 * Wraps another {@link Throwable} and exposes the wrapped value via {@link
 * Throwable#getCause()}.
 */
public class WrappedException extends RuntimeException {

    /**
     * Cause may be null; getResult wraps the stored failure here.
     */
    public WrappedException(@Nullable Throwable cause) {
        super(cause);
    }
}
