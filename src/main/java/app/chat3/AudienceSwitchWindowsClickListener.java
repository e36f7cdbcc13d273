/*
 * Tap handler for the audience play-and-push screen that passes each tap reaching onNoDoubleClick
 * straight to the fragment's switchWindows, whatever state the fragment is in.
 */
package app.chat3;

import android.view.View;

import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

/**
 * Swaps the video windows on tap, with no finishing check.
 */
public final class AudienceSwitchWindowsClickListener extends DebouncedClickListener {
    public final ChatV2AudiencePlayAndPushFragment presenter;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        this.presenter.switchWindows();
    }

    public AudienceSwitchWindowsClickListener(ChatV2AudiencePlayAndPushFragment presenter) {
        super();
        this.presenter = presenter;
    }
}
