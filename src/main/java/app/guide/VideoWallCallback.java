/*
 * Puts a loaded drawable into the page's coverView. A null coverView or drawable leaves the cover
 * unchanged, and a failed load does nothing.
 */
package app.guide;

import android.graphics.drawable.Drawable;

import app.image.ImageLoader;

/** Shows the loaded cover of a wall video page. */
public class VideoWallCallback implements ImageLoader.DrawableCallback {
    private final VideoWallPresenter page;

    public VideoWallCallback(VideoWallPresenter page) {
        this.page = page;
    }

    @Override
    public void onLoadSuccess(Drawable drawable) {
        if (page.coverView != null && drawable != null) {
            page.coverView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadFailed() {
    }
}
