package app.messenger.ipc;

/** The billing client's log level, read before each log check. */
public final class IpcLog {
    public static int level;
}
