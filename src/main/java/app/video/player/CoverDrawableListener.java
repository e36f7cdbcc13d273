/*
 * Sizes and shows a video cover once its image has loaded. Images wider than 9:16 get a height
 * that fills the screen width at their own aspect ratio. Other images get height -1, which is
 * MATCH_PARENT in layout params.
 */
package app.video.player;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import app.common.ScreenInfo;
import app.image.ImageLoader;

/**
 * 视频封面加载回调
 */
public class CoverDrawableListener implements ImageLoader.DrawableCallback {

    public final VideoCardHolder holder;

    public CoverDrawableListener(VideoCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadSuccess(Drawable drawable) {
        if (holder.coverView != null && drawable != null) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverView.getLayoutParams();
            int newHeight = -1;
            // A 1080x1920 image has ratio 0.5625, which is not greater, so its height stays -1. A
            // 1920x1080 image on a 1080 px wide screen gets 1080/1920*1080 = 607.
            if (width / height > ((float) 9 / 16F)) {
                int screenWidth = ScreenInfo.getInstance().screenWidth;
                newHeight = (int) (screenWidth / width * height);
            }
            // Layout is requested only when the height actually changes.
            if (newHeight != lp.height) {
                lp.height = newHeight;
                holder.coverView.requestLayout();
            }
            holder.coverView.setImageDrawable(drawable);
        }
    }
}
