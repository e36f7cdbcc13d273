package listener;

/**
 * No arguments are passed, so receivers must fetch any changed state themselves.
 */
public interface UpdateListener {
    void onUpdate();
}
