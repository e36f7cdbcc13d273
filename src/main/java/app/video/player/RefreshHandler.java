/*
 * Runs the comment context's refresh when any message arrives, but only while a refresh is
 * pending; the message content is not read.
 */
package app.video.player;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时，若有待刷新的内容则执行刷新
 */
public class RefreshHandler extends Handler {
    public final VideoCommentContext holder;

    public RefreshHandler(VideoCommentContext holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (holder.refreshPending) {
            VideoCommentContext.refresh(holder);
        }
    }
}
