package app.service.ipc;

/** An action that starts an activity for a result; subclasses say how. */
public abstract class ActivityAction {
    public abstract void execute();
}
