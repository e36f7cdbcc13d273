package app.messenger.ipc;

/**
 * Service-side base that joins the binder to IpcInterface; subclasses implement each call.
 */
public abstract class MessengerServiceBase extends BaseBinder implements IpcInterface {
    public static final int DEFAULT_FLAGS = 0;
}
