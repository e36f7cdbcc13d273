/*
 * Ends a voice recording when its delayed message arrives, but only while the owning view still
 * reports recording, showing the loading dialog first.
 */
package app.dynamic.voicecomment;

import android.os.Handler;
import android.os.Message;

public class AutoStopHandler extends Handler {
    public final VoiceCommentView owner;
    public AutoStopHandler(VoiceCommentView owner) { this.owner = owner; }
    @Override
    public void handleMessage(Message msg) {
        if (owner.recording) {
            try { if (owner.loadingDialog != null) { owner.loadingDialog.show(); } } catch (Exception e) { }
            VoiceCommentView.finishRecording(owner);
        }
    }
}
