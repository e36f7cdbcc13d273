package app.chat;

import com.galnovo.im.bean.ImMessageBean;

/**
 * The translation of a message to send is done (or failed): the message is sent either way, with
 * the translation when there is one.
 */
public class TranslateResultListener {
    public final ChatRoomMessageAdapter adapter;
    public final ImMessageBean message;
    public final int position;

    public TranslateResultListener(ChatRoomMessageAdapter adapter, ImMessageBean message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    public void onTranslated(boolean translated) {
        message.setTranslated(translated);
        adapter.onMessageSent(message, position);
    }
}
