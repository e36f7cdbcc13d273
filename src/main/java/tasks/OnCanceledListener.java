/*
 * Single no-argument callback. ListenerForwarder and ContinuationRunner implement it to cancel the
 * task they hold.
 */
package tasks;

public interface OnCanceledListener {
    void onCanceled();
}
