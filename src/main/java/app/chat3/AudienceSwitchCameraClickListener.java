/*
 * Tap handler for the audience play-and-push screen: each tap that reaches onNoDoubleClick asks
 * the fragment to change camera, unless getFinishing reports that it is finishing.
 */
package app.chat3;

import android.view.View;

import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

/**
 * Toggles the camera on tap. Ignored while the fragment is finishing.
 */
public final class AudienceSwitchCameraClickListener extends DebouncedClickListener {
    public final ChatV2AudiencePlayAndPushFragment presenter;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        BasePlayAndPushFragment fragment = this.presenter;
        // Read through the BasePlayAndPushFragment type, which has both the finishing flag and
        // changeCamera.
        if (!fragment.getFinishing()) {
            fragment.changeCamera();
        }

    }

    public AudienceSwitchCameraClickListener(ChatV2AudiencePlayAndPushFragment presenter) {
        super();
        this.presenter = presenter;
    }
}
