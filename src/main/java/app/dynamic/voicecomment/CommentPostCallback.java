/*
 * Handles the server reply to posting a voice comment. On success it posts a DynamicCommentEvent
 * with the returned "comments" value, shows the server message, hides the input view, reloads the
 * activity's comment list and sends a push to the replied-to user; the nested push callback
 * ignores its result. onFinish dismisses the loading dialog and clears the owner's recording and
 * uploading flags, so a new take can be recorded and sent.
 */
package app.dynamic.voicecomment;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.dynamic.activity.AbsDynamicCommentActivity;
import com.galnovo.dynamic.event.DynamicCommentEvent;

import app.common.ToastUtil;
import app.event.EventBusHelper;
import app.res3.AppSession;

public class CommentPostCallback extends HttpCallback {
    public final VoiceCommentView owner;
    public final String targetUid;

    public CommentPostCallback(VoiceCommentView view, String targetUid) {
        this.owner = view;
        this.targetUid = targetUid;
    }

    @Override
    public boolean showLoadingDialog() { return true; }

    @Override
    public Dialog createLoadingDialog() { return DialogUitl.createLoadingDialog(owner.context); }

    @Override
    public void onSuccess(int status, String message, String[] info) {
        if (status == 0 && info != null && info.length > 0) {
            JSONObject node = JSON.parseObject(info[0]);
            String comments = node.getString("comments");
            EventBusHelper.getInstance().post(new DynamicCommentEvent(owner.dynamicId, comments));
            ToastUtil.show(message);
            owner.hide();
            // The context is cast without a check, so the voice view must be hosted by an
            // AbsDynamicCommentActivity.
            CommentListPanel panel = ((AbsDynamicCommentActivity) owner.context).mediaHelper;
            if (panel != null && panel.refreshView != null) {
                panel.refreshView.initData();
            }

            // Notify the replied-to user about the new voice comment
            CommonHttpUtil.messagePush(6, 2, AppSession.getInstance().getUser().getUserNiceName(), null,
                AppSession.getInstance().getUid(), targetUid, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] doInfo) {}
            });
        }
        // Dismissed here as well as in onFinish, so a success reply closes the dialog even before
        // the finish step runs.
        if (owner.loadingDialog != null) { owner.loadingDialog.dismiss(); }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (owner.loadingDialog != null) { owner.loadingDialog.dismiss(); }
        // Clearing both flags lets the next release in the send zone go through finishRecording
        // instead of being dropped.
        owner.recording = false;
        owner.uploading = false;
    }
}
