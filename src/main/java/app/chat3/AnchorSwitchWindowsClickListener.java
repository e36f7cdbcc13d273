/*
 * Debounced click handler that asks the anchor fragment to switch its windows. Unlike the camera
 * switch, it makes no finishing check.
 */
package app.chat3;

import android.view.View;

import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

public final class AnchorSwitchWindowsClickListener extends DebouncedClickListener {
    public final ChatV2AnchorPlayAndPushFragment presenter;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        this.presenter.switchWindows();
    }

    public AnchorSwitchWindowsClickListener(ChatV2AnchorPlayAndPushFragment presenter) {
        super();
        this.presenter = presenter;
    }
}
