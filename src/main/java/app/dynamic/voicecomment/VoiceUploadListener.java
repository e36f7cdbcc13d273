/*
 * Receives the result of uploading a voice file and, on success, posts it as a comment through the
 * Dynamic.setComment request. The post targets replyToComment's author and ids when that comment
 * is set, and otherwise replyToUid with comment and parent ids of "0". The reply is handled by
 * CommentPostCallback, while onFailure dismisses the dialog and clears both of the owner's flags.
 */
package app.dynamic.voicecomment;

import android.text.TextUtils;

import com.galnovo.common.http.HttpClient;

import app.res3.AppSession;
import app.upload.UploadItem;
import app.upload.UploadListener;

import java.util.List;

public class VoiceUploadListener implements UploadListener {
    public final VoiceCommentView recorderView;

    public VoiceUploadListener(VoiceCommentView owner) {
        this.recorderView = owner;
    }

    @Override
    public void onUploaded(List<UploadItem> list) {
        // Only the first item's url is read; finishRecording always uploads a one-item list.
        String audioUrl = list.get(0).url;
        VoiceCommentView owner = recorderView;
        // Nothing is posted when either id is empty or the duration is 0, and the loading dialog
        // and uploading flag are cleared here in that case.
        if (!TextUtils.isEmpty(owner.dynamicId) && !TextUtils.isEmpty(owner.replyToUid) && owner.durationMs != 0) {
            String replyTo = owner.replyToUid;
            String commentId = "0";
            String parentId = "0";
            if (owner.replyToComment != null) {
                replyTo = owner.replyToComment.getUid();
                commentId = owner.replyToComment.getCommentId();
                parentId = owner.replyToComment.getId();
            }
            String dynamicId = owner.dynamicId;
            // Integer division truncates to whole seconds; for example, 2999 ms becomes a length
            // of 2.
            int duration = (int) (owner.durationMs / 1000);
            // replyTo, not replyToUid, becomes the push target once the post succeeds.
            CommentPostCallback callback = new CommentPostCallback(owner, replyTo);
            HttpClient.getInstance().get("Dynamic.setComment", "Dynamic.setComment")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("touid", replyTo)
                .params("dynamicid", dynamicId)
                .params("commentid", commentId)
                .params("parentid", parentId)
                .params("content", "")
                .params("at_info", "")
                .params("type", 1)
                .params("voice", audioUrl)
                .params("length", duration)
                .execute(callback);
        } else {
            if (owner.loadingDialog != null) { owner.loadingDialog.dismiss(); }
            owner.uploading = false;
        }
    }

    @Override
    public void onFailure() {
        if (recorderView.loadingDialog != null) { recorderView.loadingDialog.dismiss(); }
        recorderView.recording = false;
        recorderView.uploading = false;
    }
}
