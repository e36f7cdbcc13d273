package app.chatroom;

import android.view.View;

public class RevealRunnable implements Runnable {

    public final ChatRoomViewHolder panel;

    public RevealRunnable(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Skips when the face panel is already shown, so the list is not scrolled again.
        if (!panel.isFacePanelShown()) {
            panel.faceContainer.setVisibility(View.VISIBLE);
            panel.scrollToBottom();
        }
    }
}
