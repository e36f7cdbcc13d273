/*
 * Wraps a call to the panel's static finishVoiceRecord in a Runnable so it can be scheduled.
 */
package app.chatroom;

public class RestoreRunnable implements Runnable {

    public final ChatRoomViewHolder panel;

    public RestoreRunnable(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ChatRoomViewHolder.finishVoiceRecord(panel);
    }
}
