/*
 * Shows a wall video page built from a layout id, with a cover image, a player surface and a
 * "more" button. The view setup binds the cover and routes taps on the more button to this object,
 * which forwards them to an optional WallActionListener. loadMedia builds the page, then creates
 * one AliPlayer drawing on the layout's SurfaceView.
 */
package app.guide;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;

import app.base.BaseViewHolder;

/** A wall video page: the cover image over a player surface and a "more" button. */
@Deprecated
public class VideoWallPresenter extends BaseViewHolder implements View.OnClickListener {

    public String videoUrl;
    public String thumbUrl;
    public WallActionListener listener;
    public ImageView coverView;
    public AliPlayer player;

    public VideoWallPresenter(Context context, ViewGroup parent, String videoUrl, String thumbUrl) {
        super(context, parent, videoUrl, thumbUrl);
    }

    @Override
    public int getLayoutId() {
        return app.res2.LayoutRes.view_video_wall;
    }

    @Override
    public void setArgs(Object... args) {
        // args[0] and args[1] are cast to String in that order. Fewer than two arguments throw
        // ArrayIndexOutOfBoundsException, and a non-String value throws ClassCastException.
        videoUrl = (String) args[0];
        thumbUrl = (String) args[1];
    }

    @Override
    public void initView() {
        coverView = findView(app.res2.IdRes.cover);
        findView(app.res2.IdRes.btn_more).setOnClickListener(this);
    }

    /** Puts the page into its parent and gives it a player drawing on the page's surface. */
    public void loadMedia() {
        create();
        // The null check keeps one player per page. Repeated calls still run create(), but they
        // keep the first player and its surface.
        if (player == null) {
            player = AliPlayerFactory.createAliPlayer(context);
            SurfaceView surface = findView(app.res2.IdRes.video_view);
            player.setDisplay(surface.getHolder());
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap on the more button does nothing.
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    public interface WallActionListener {

        void onMoreClick();
    }
}
