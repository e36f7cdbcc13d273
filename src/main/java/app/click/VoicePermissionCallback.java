package app.click;

import android.view.View;

import app.chatroom.ChatRoomViewHolder;
import app.util.ProcessResultUtil;

/**
 * Microphone and storage for a voice message: once allowed, the chat input switches to the hold-to-talk
 * button (or back to typing when the switch was turned off); refused, the switch goes back off.
 */
public class VoicePermissionCallback implements ProcessResultUtil.RequestPermissionResultCallback {
    public final ChatRoomHolder holder;

    public VoicePermissionCallback(ChatRoomHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted(String permission) {
        ChatRoomViewHolder panel = holder.activity.presenter;
        if (panel == null) {
            return;
        }
        boolean voice = panel.voiceCircleView.getCurState();
        if (voice) {
            panel.hideKeyboard();
            panel.hideFacePanel();
            panel.hideWordsPanel();
        }
        panel.inputEdit.setVisibility(voice ? View.GONE : View.VISIBLE);
        panel.voiceRecordButton.setVisibility(voice ? View.VISIBLE : View.GONE);
        if (!voice) {
            panel.inputEdit.requestFocus();
        }
    }

    @Override
    public void onPermissionDenied(String permission, boolean isAlwaysDenied) {
        ChatRoomViewHolder panel = holder.activity.presenter;
        if (panel != null) {
            panel.voiceCircleView.setSelected(false);
            panel.voiceCircleView.setCurState(false);
        }
    }

    @Override
    public void onTermsDenied(String permission) {
    }
}
