/*
 * Handles the response to a video comment request, using a VideoCommentContext for the loading
 * dialog's Context, the video id and the refresh step. It asks for a loading dialog while the
 * request runs. On success with code 0 and at least one info entry, it reads the "comments" field
 * from the first entry's JSON, posts it with the video id on the event bus, shows the server
 * message and reloads the comments.
 */
package app.video.player;

import android.app.Dialog;

import app.common.ToastUtil;

import app.event.EventBusHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.video.activity.AbsVideoCommentActivity;
import com.galnovo.video.event.VideoCommentEvent;

import java.util.Objects;

public class CommentCallback extends HttpCallback {


    public final VideoCommentContext commentContext;

    public CommentCallback(VideoCommentContext commentContext) {
        super();
        this.commentContext = commentContext;
    }

    @Override
    public boolean showLoadingDialog() {
        return true;
    }

    @Override
    public Dialog createLoadingDialog() {
        return DialogUitl.createLoadingDialog(commentContext.context);
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        // Any other code, or a null or empty info array, is ignored without a toast or refresh.
        if (code == 0 && info != null && info.length > 0) {
            // Only the first entry is parsed, and the "comments" value is passed on as a raw
            // string.
            JSONObject jsonObject = JSON.parseObject(info[0]);
            String commentStr = jsonObject.getString("comments");
            EventBusHelper.getInstance().post(new VideoCommentEvent(commentContext.videoId,commentStr));
            ToastUtil.show(msg);
            commentContext.refreshComments();

            // the hosting context is expected to be a comment activity
            Objects.requireNonNull((AbsVideoCommentActivity) commentContext.context);
        }
    }
}
