/*
 * Debounced click handler that ends the call through the audience incoming-call fragment's action
 * listener, if one is set. It does no analytics logging or event posting.
 */
package app.chat3;

import android.view.View;

import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

public final class VideoCancelClickListener extends DebouncedClickListener {
    public final AudienceIncomingCallFragment fragment;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        RingingFragment.CallActionListener listener = this.fragment.listener;
        if (listener != null) {
            listener.onCallEnded();
        }

    }

    public VideoCancelClickListener(AudienceIncomingCallFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
