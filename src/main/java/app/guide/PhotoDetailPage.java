/*
 * Shows one photo from a URL in a held view, sized to the screen, with an optional more button.
 * The URL and the more flag arrive through setArgs, and initView uses them. It binds the views,
 * wires or hides the button, then loads the drawable asynchronously and applies it only if the
 * page has not been destroyed. Clicks on the more button go to moreListener, which onDestroy
 * clears along with setting the destroyed flag.
 */
package app.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.base.BaseViewHolder;
import app.common.ScreenInfo;
import app.image.ImageLoader;

@Deprecated
public class PhotoDetailPage extends BaseViewHolder implements View.OnClickListener {

    public ImageView photoView;
    public MoreClickListener moreListener;
    public String photoUrl;
    public boolean moreEnabled;
    public boolean destroyed;

    public PhotoDetailPage(Context context, ViewGroup parent, String photoUrl, boolean more) {
        super(context, parent, photoUrl, more);
    }

    @Override
    public int getLayoutId() {
        return app.res2.LayoutRes.view_photo_detail;
    }

    @Override
    public void initView() {
        // With an empty or null URL the method returns before binding anything, leaving photoView
        // null and starting no load.
        if (TextUtils.isEmpty(photoUrl)) {
            return;
        }
        photoView = (ImageView) findView(app.res2.IdRes.img);
        View moreButton = findView(app.res2.IdRes.btn_more);
        if (moreEnabled) {
            moreButton.setOnClickListener(this);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            moreButton.setVisibility(View.INVISIBLE);
        }

        ImageLoader.loadDrawable(context, photoUrl, new ImageLoader.DrawableCallback() {
            @Override
            public void onLoadSuccess(Drawable drawable) {
                if (!destroyed && photoView != null && drawable != null) {
                    float imageWidth = drawable.getIntrinsicWidth();
                    float imageHeight = drawable.getIntrinsicHeight();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                    int newHeight;
                    // wider than 9:16 fits the screen width, otherwise fill the parent height
                    if (imageWidth / imageHeight > 0.5625f) {
                        // Scales the height to the screen width, so a 1080x1350 image on a
                        // 1080-pixel-wide screen gets 1350; a 720x1600 image (ratio 0.45) instead
                        // takes the else branch and gets -1, MATCH_PARENT.
                        newHeight = (int) (ScreenInfo.getInstance().screenWidth / imageWidth * imageHeight);
                    } else {
                        newHeight = -1;
                    }
                    // Layout is requested only when the height actually changes, and gravity is
                    // reset to centre at the same time.
                    if (newHeight != lp.height) {
                        lp.height = newHeight;
                        lp.gravity = Gravity.CENTER;
                        photoView.requestLayout();
                    }
                    photoView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    @Override
    public void setArgs(Object... args) {
        photoUrl = (String) args[0];
        // args[0] must be a String and args[1] a Boolean, or these casts throw.
        moreEnabled = (boolean) args[1];
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        moreListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == app.res2.IdRes.btn_more) {
            if (moreListener != null) {
                moreListener.onMoreClick();
            }
        }
    }

    public interface MoreClickListener {

        void onMoreClick();
    }
}
