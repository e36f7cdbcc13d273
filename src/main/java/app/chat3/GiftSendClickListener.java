/*
 * Debounced click handler that opens the gift dialog from the audience fragment unless the
 * fragment is finishing. It gives the dialog a new GiftSendCallback bound to the same fragment.
 */
package app.chat3;

import android.view.View;

import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

public final class GiftSendClickListener extends DebouncedClickListener {
    public final ChatV2AudiencePlayAndPushFragment presenter;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        ChatV2AudiencePlayAndPushFragment fragment = this.presenter;
        if (!fragment.getFinishing()) {
            fragment.showGiftDialog(new GiftSendCallback(fragment));
        }

    }

    public GiftSendClickListener(ChatV2AudiencePlayAndPushFragment presenter) {
        super();
        this.presenter = presenter;
    }
}
