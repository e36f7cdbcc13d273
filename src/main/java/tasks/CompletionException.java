package tasks;

/**
 * Indicates a task cannot be completed since it's already been completed previously.
 */
public final class CompletionException extends IllegalStateException {

    public static final int DEFAULT_CODE = 0;

    /**
     * Cause may be null, as for a successful or canceled task.
     */
    public CompletionException(String message, Throwable cause) {
        super(message, cause);
    }

}
