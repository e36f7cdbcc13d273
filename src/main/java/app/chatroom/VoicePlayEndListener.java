/*
 * Cleans up after a voice message finishes playing. It stops the animation of the playing bubble,
 * clears that bubble from the adapter and unfreezes the message list's layout.
 */
package app.chatroom;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.im.custom.ChatVoiceLayout;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;

public class VoicePlayEndListener implements VoiceMediaPlayerUtil.OnPlayEndListener {

    public final ChatRoomViewHolder panel;

    public VoicePlayEndListener(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onPlayEnd() {
        if (panel.chatAdapter != null) {
            ChatVoiceLayout voiceLayout = panel.chatAdapter.playingVoiceLayout;
            if (voiceLayout != null) {
                voiceLayout.cancelAnim();
            }
            // Cleared even when no layout was set, so the adapter never keeps a stale reference.
            panel.chatAdapter.playingVoiceLayout = null;
            RecyclerView recyclerView = panel.chatAdapter.recyclerView;
            if (recyclerView != null) {
                // Unfreezing lets the list lay out and scroll again.
                recyclerView.setLayoutFrozen(false);
            }
        }
    }
}
