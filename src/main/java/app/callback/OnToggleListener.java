package app.callback;

/**
 * Told whether something (an IM message send, a switch) went through.
 */
public interface OnToggleListener {
    void onToggled(boolean on);
}
