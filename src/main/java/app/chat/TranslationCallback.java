/*
 * Applies a translation result to a message row. It always marks the message as translated and
 * hides the loading dots. It shows the translated text view and its separator line only when the
 * result is non-null and non-empty.
 */
package app.chat;

import com.galnovo.im.bean.ImMessageBean;

import app.callback.ResultCallback;

import app.im.call.IdRes;

import ui.recycler.ViewHolder;

public final class TranslationCallback extends ResultCallback<String> {
    public final ImMessageBean message;
    public final ViewHolder holder;

    public TranslationCallback(ImMessageBean message, ViewHolder holder) {
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onResult(String data) {
        String content = data;
        message.setTranslated(true);

        holder.setVisibleOrGone(IdRes.tv_translate, content != null && !content.isEmpty());
        holder.setVisibleOrGone(IdRes.view_line, content != null && !content.isEmpty());
        holder.setVisibleOrGone(IdRes.dot_loading, false);
        holder.setText2(IdRes.tv_translate, content);
    }
}
