package app.messenger.ipc;

import ipc.InterfaceStub;

/**
 * Service-side base that joins the binder to IpcInterface; subclasses implement each call.
 */
public abstract class MessengerServiceBase extends InterfaceStub implements IpcInterface {
    public static final int DEFAULT_FLAGS = 0;

    public MessengerServiceBase() {
        super("com.android.vending.billing.IInAppBillingService");
    }
}
