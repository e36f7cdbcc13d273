/*
 * Handles the server's answer to a follow toggle on one video card. It stores the new follow flag
 * on the card's video. Then it either plays a shrink-and-back pulse on the follow button or swaps
 * the button's icon directly, depending on the card's animateFollow flag.
 */
package app.video.player;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.callback.ResultCallback;

/**
 * 关注
 */
public class AttentionCallback extends ResultCallback {

    public final VideoCardHolder holder;

    public AttentionCallback(VideoCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(Object obj) {
        // The result must be an Integer, where 1 means followed; any other type fails this cast.
        int isAttent = (Integer) obj;
        holder.video.setAttent(isAttent);
        if (holder.animateFollow) {
            if (holder.followAnimation == null) {
                // Built once per card and reused. It scales to 30% about the button's centre, and
                // with REVERSE and one repeat it shrinks for 200 ms and grows back for 200 ms.
                holder.followAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                holder.followAnimation.setRepeatMode(Animation.REVERSE);
                holder.followAnimation.setRepeatCount(1);
                holder.followAnimation.setDuration(200);
                holder.followAnimation.setAnimationListener(new CloseDialogAction(holder));
            }
            holder.followButton.startAnimation(holder.followAnimation);
        } else {
            holder.followButton.setImageDrawable(isAttent == 1 ? holder.followDrawable : holder.unfollowDrawable);
        }
    }
}
