package app.chatroom;

import android.view.View;

public class ShowPanelRunnable implements Runnable {

    public final ChatRoomViewHolder panel;

    public ShowPanelRunnable(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Skips when the words panel is already shown, so the list is not scrolled again.
        if (!panel.isWordsPanelShown()) {
            panel.wordsContainer.setVisibility(View.VISIBLE);
            panel.scrollToBottom();
        }
    }
}
