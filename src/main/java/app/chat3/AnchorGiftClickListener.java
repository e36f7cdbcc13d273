/*
 * Routes a tap on the anchor's gift button to the fragment through its BasePlayAndPushFragment
 * type, where the finishing flag is read and showGiftDialog is called.
 */
package app.chat3;

import android.view.View;

import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

/**
 * Opens the gift dialog with no callback. Ignored while the fragment is finishing.
 */
public final class AnchorGiftClickListener extends DebouncedClickListener {
    public final ChatV2AnchorPlayAndPushFragment presenter;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        // Assigning to the base type requires ChatV2AnchorPlayAndPushFragment to extend
        // BasePlayAndPushFragment.
        BasePlayAndPushFragment fragment = this.presenter;
        if (!fragment.getFinishing()) {
            fragment.showGiftDialog(null);
        }

    }

    public AnchorGiftClickListener(ChatV2AnchorPlayAndPushFragment presenter) {
        super();
        this.presenter = presenter;
    }
}
