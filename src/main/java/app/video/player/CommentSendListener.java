/*
 * Sends a voice comment once a recording is ready. It takes the first clip's URL and checks that
 * the comment context has a video, a target user and a nonzero duration. It then posts a
 * setComment request whose result goes to a CommentCallback built on the same context. A failed
 * recording does nothing.
 */
package app.video.player;

import android.text.TextUtils;

import com.galnovo.common.http.HttpClient;

import app.res3.AppSession;
import app.voice.VoiceItem;
import app.voice.VoiceReadyListener;

import java.util.List;

/**
 * 发送评论
 */
public class CommentSendListener implements VoiceReadyListener {
    public final VideoCommentContext holder;

    public CommentSendListener(VideoCommentContext holder) {
        this.holder = holder;
    }

    @Override
    public void onVoiceReady(List<VoiceItem> voices) {
        // The list must hold at least one clip; an empty list throws here, before the guard below
        // runs.
        String voicePath = voices.get(0).url;
        if (!TextUtils.isEmpty(holder.videoId) && !TextUtils.isEmpty(holder.toUid) && holder.durationMs != 0) {
            String toUid = holder.toUid;
            String commentId = "0";
            // "0" for both ids marks a top-level comment. A reply overwrites them with the replied
            // comment's ids and sends the comment to that comment's author instead of the video's
            // target user.
            String replyCommentId = "0";
            if (holder.replyComment != null) {
                toUid = holder.replyComment.getUid();
                commentId = holder.replyComment.getCommentId();
                replyCommentId = holder.replyComment.getId();
            }
            String videoId = holder.videoId;
            // The length is whole seconds, truncated, so 2500 ms is sent as 2.
            int length = (int) (holder.durationMs / 1000);
            CommentCallback callback = new CommentCallback(holder);
            HttpClient.getInstance()
                    .get("Video.setComment", "setComment")
                    .params("uid", AppSession.getInstance().getUid())
                    .params("token", AppSession.getInstance().getToken())
                    .params("touid", toUid)
                    .params("videoid", videoId)
                    .params("commentid", commentId)
                    .params("parentid", replyCommentId)
                    .params("content", "")
                    .params("at_info", "")
                    .params("type", 1)
                    .params("voice", voicePath)
                    .params("length", length)
                    .execute(callback);
        }
    }

    @Override
    public void onFailure() {

    }
}
