/*
 * Runnable that acts on the owner's ScionController when it runs. Kind 0 builds a component for
 * the measurement service from the host's context and passes it to startServiceComponent. Any
 * other kind clears the connection and calls resetConnection.
 */
package analytics;

import android.content.ComponentName;
import android.content.Context;

import java.util.Objects;

/**
 * Runs an action on the owner's controller chosen by kind: 0 starts the measurement service,
 * any other value resets the connection.
 */
public final class ServiceStarter implements Runnable {
    public final int kind;
    public final ServiceConnectionHandler owner;

    public ServiceStarter(ServiceConnectionHandler owner,int kind) {
    this.kind = kind;
    // The switch has only a default branch, so owner is assigned for every kind.
    switch (kind) {

        default:
            this.owner = owner;
        }
    }


    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ScionController controller = owner.controller;
                // The connection is cleared before resetConnection runs, so the reset always
                // starts with no connection.
                controller.connection = null;
                controller.resetConnection();
                return;

            case 0:
                ScionController controller2 = owner.controller;
                // The context comes from the for__4 field of the controller's host, so host must
                // be a new__2.
                Context context = ((com.google.android.gms.measurement.internal.new__2) controller2.host).for__4;
                Objects.requireNonNull((com.google.android.gms.measurement.internal.new__2) owner.controller.host);
                ScionController.startServiceComponent(controller2,
                        new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
        }
    }
}
