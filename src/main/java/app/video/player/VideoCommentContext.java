package app.video.player;

import android.content.Context;

import com.galnovo.video.activity.AbsVideoCommentActivity;

import app.keyboard.VideoInputDialogFragment;

/**
 * What a comment being sent on a video refers to: the screen, the video and the user it is addressed to, and
 * the length of a recorded voice comment. Once the comment is sent, refreshComments has the RefreshHandler
 * empty and close the screen's input dialog.
 */
public class VideoCommentContext {

    public Context context;
    public String videoId;
    public String toUid;
    public long durationMs;
    public boolean refreshPending;
    public final RefreshHandler refreshHandler = new RefreshHandler(this);

    public void refreshComments() {
        refreshPending = true;
        refreshHandler.sendEmptyMessage(0);
    }

    public static void refresh(VideoCommentContext holder) {
        holder.refreshPending = false;
        if (holder.context instanceof AbsVideoCommentActivity) {
            VideoInputDialogFragment dialog = ((AbsVideoCommentActivity) holder.context).inputDialog;
            if (dialog != null) {
                if (dialog.editText != null) {
                    dialog.editText.setText("");
                }
                dialog.dismissAllowingStateLoss();
            }
        }
    }
}
