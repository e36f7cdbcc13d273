/*
 * Playback-end callback for VoiceRecordDialog that restores its idle audition state: the record
 * and delete controls reappear and the button shows the play icon and audition text.
 */
package app.dynamic.media;

import android.view.View;

import com.galnovo.im.utils.VoiceMediaPlayerUtil;

import app.common.StringResolver;
import app.resource.ResStrings;

public class PlayEndListener implements VoiceMediaPlayerUtil.OnPlayEndListener {
    public final VoiceRecordDialog dialog;

    @Override
    public void onPlayEnd() {
        dialog.isPlaying = false;
        if (dialog.recordLayout != null) {
            dialog.recordLayout.setVisibility(View.VISIBLE);
        }
        if (dialog.deleteButton != null) {
            dialog.deleteButton.setVisibility(View.VISIBLE);
        }
        dialog.playButton.setLeftDrawable(dialog.playIcon);
        dialog.playButton.setText(StringResolver.getString(ResStrings.voice_audition));
        // Dropping pending what == 1 messages stops the once-per-second playback tick, so the
        // progress bar no longer advances.
        dialog.handler.removeMessages(1);
        // Resetting the position makes the next audition count from zero instead of continuing
        // from the clamped end value.
        dialog.playPosition = 0;
    }

    public PlayEndListener(VoiceRecordDialog dialog) {
        this.dialog = dialog;
    }
}
