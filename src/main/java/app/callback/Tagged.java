package app.callback;

/** What a chat room's view holder knows of its screen (cast to ChatRoomHolder for the activity). */
public interface Tagged {
}
