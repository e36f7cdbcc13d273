package app.click;

import com.galnovo.im.activity.ChatRoomActivity;

import app.callback.Tagged;

/** Ties a chat room's view holder to its screen. */
public class ChatRoomHolder implements Tagged {
    public final ChatRoomActivity activity;

    public ChatRoomHolder(ChatRoomActivity activity) {
        this.activity = activity;
    }
}
