/*
 * Debounced click handler that switches the anchor fragment's camera, skipping the switch once the
 * fragment reports it is finishing.
 */
package app.chat3;

import android.view.View;

import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

public final class AnchorSwitchCameraClickListener extends DebouncedClickListener {
    public final ChatV2AnchorPlayAndPushFragment presenter;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        // Held as BasePlayAndPushFragment, the type through which getFinishing and changeCamera
        // are called.
        BasePlayAndPushFragment fragment = this.presenter;
        if (!fragment.getFinishing()) {
            fragment.changeCamera();
        }

    }

    public AnchorSwitchCameraClickListener(ChatV2AnchorPlayAndPushFragment presenter) {
        super();
        this.presenter = presenter;
    }
}
