package callbacks;

/**
 * Watches the capture results of one focus request, started at afTriggerTimeNanos.
 */
public class AutoFocusCallback {
    public final FocusMeteringController controller;
    public final boolean autoFocusMode;
    public final long afTriggerTimeNanos;

    public AutoFocusCallback(FocusMeteringController controller, boolean autoFocusMode, long afTriggerTimeNanos) {
        this.controller = controller;
        this.autoFocusMode = autoFocusMode;
        this.afTriggerTimeNanos = afTriggerTimeNanos;
    }
}
