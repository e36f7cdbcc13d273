/*
 * Acts on the owner's more-menu for a video card, where each tag is the string resource id shown
 * as the item. Delete calls the video API with a callback given the hosting play activity and the
 * video. Set-public first shows a confirmation dialog and hands the answer to
 * SetPublicConfirmListener.
 */
package app.video.player;

import com.galnovo.common.bean.VideoBean;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.video.activity.AbsVideoPlayActivity;

import app.common.StringResolver;
import app.video.activity.DeleteVideoCallback;
import app.video.res.StringIds;
import app.video2.VideoApi;

public class MoreMenuListener implements DialogUitl.DialogItemClickListener {

    public final VideoCardHolder holder;

    public MoreMenuListener(VideoCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(String text, int tag) {
        if (tag == StringIds.delete) {
            // The card's context is cast to the play activity, which the delete callback receives.
            AbsVideoPlayActivity activity = (AbsVideoPlayActivity) holder.context;
            VideoBean video = holder.video;
            VideoApi.deleteVideo(video.getId(), new DeleteVideoCallback(activity, video));
        } else if (tag == StringIds.video_set_public) {
            if (holder.video != null) {
                String hint = StringResolver.getString(StringIds.video_public_tip);
                DialogUitl.showMessageDialog(holder.context, hint, new SetPublicConfirmListener(holder));
            }
        }
    }

}
