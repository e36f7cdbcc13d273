package app.chat;

import android.text.TextUtils;

import com.galnovo.im.bean.ImMessageBean;

import java.util.List;

/**
 * Answer of CommonHttpUtil.translateText for a message to send: a translation that differs from the
 * text is kept on the message, and the result listener is told.
 */
public class TranslateCallback extends com.galnovo.common.http.TranslateCallback {
    public final ChatRoomMessageAdapter adapter;
    public final String text;
    public final ImMessageBean message;
    public final long startTime;
    public final TranslateResultListener listener;

    public TranslateCallback(ChatRoomMessageAdapter adapter, String text, ImMessageBean message, long startTime,
                             TranslateResultListener listener) {
        this.adapter = adapter;
        this.text = text;
        this.message = message;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<String> list) {
        String translated = list == null || list.isEmpty() ? null : list.get(0);
        boolean done = !TextUtils.isEmpty(translated) && !translated.equals(text);
        if (done) {
            message.setTranslateContent(translated);
        }
        listener.onTranslated(done);
    }

    @Override
    public void onError(String errorMessage) {
        listener.onTranslated(false);
    }
}
