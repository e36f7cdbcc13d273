/*
 * Debounced click handler that reports the call as ended through the owning incoming-call
 * fragment's action listener.
 */
package app.chat3;

import android.view.View;

import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

public final class CallDialogCancelClickListener extends DebouncedClickListener {
    public final IncomingCallFragment owner;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        // Read at click time, so a listener set after construction is still used, and a null one
        // makes the tap do nothing.
        RingingFragment.CallActionListener listener = this.owner.listener;
        if (listener != null) {
            listener.onCallEnded();
        }

    }

    public CallDialogCancelClickListener(IncomingCallFragment owner) {
        super();
        this.owner = owner;
    }
}
