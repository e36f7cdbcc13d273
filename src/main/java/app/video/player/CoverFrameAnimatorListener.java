/*
 * Turns the like animator's float progress into a frame index and shows that frame on the like
 * button, skipping values that repeat the current frame.
 */
package app.video.player;

import android.animation.ValueAnimator;

public class CoverFrameAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoCardHolder holder;

    public CoverFrameAnimatorListener(VideoCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //每一格
        int value = (int) ((float) animation.getAnimatedValue());
        // The animator ends at frames.length, which is not a valid index, so the bound check skips
        // that value and the last frame stays on screen.
        if (holder.frameIndex != value) {
            holder.frameIndex = value;
            if (holder.likeButton != null && holder.frames != null && value < holder.frames.length) {
                holder.likeButton.setImageDrawable(holder.frames[value]);
            }
        }
    }
}
