package util.errors;

import callback.PermissionCallback;

public final class NoOpSuppressionStrategy extends PermissionCallback {
    public NoOpSuppressionStrategy() {
        super(1);
    }

    /**
     * The suppressed throwable is discarded; nothing is recorded or checked.
     */
    @Override
    public final void addSuppressed(Throwable th, Throwable th2) {
    }
}
