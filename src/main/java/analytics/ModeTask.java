/*
 * Delayed task whose behaviour is picked by a mode number fixed at construction.
 */
package analytics;

public final class ModeTask extends DelayedTask {
    public final int mode;
    public final ScionController controller;

    public ModeTask(ScionController controller, ServiceContext serviceContext, int mode) {
        super(serviceContext);
        this.mode = mode;
        this.controller = controller;
    }

    // Mode 0 checks for inactivity; any other mode warns about long-queued tasks
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ScionController controller = this.controller;
                controller.checkInactivity();
                // Only when the controller reports inactivity after the check is a message logged
                // and the controller disconnected; otherwise nothing happens.
                if (controller.isInactive()) {
                    ((com.google.android.gms.measurement.internal.new__2) controller.context).else__4().throw__3
                        .do__5("Inactivity, disconnecting from the service");
                    controller.disconnect();
                }
                return;
            }
            // Every nonzero mode, for example 1 or -1, only logs a warning and changes no state.
            default:
                ((com.google.android.gms.measurement.internal.new__2) this.controller.context).else__4().catch__3
                    .do__5("Tasks have been queued for a long time");
                return;
        }
    }
}
