/*
 * Copies the VideoBean entries stored under videoKey into videos at construction. attach then
 * creates the player and a full-size SurfaceView whose holder callbacks connect and disconnect the
 * player's display as the surface comes and goes. play needs attach first, since it does nothing
 * while player is null; release stops the player and removes the surface, leaving both null.
 */
package app.video.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.galnovo.common.bean.VideoBean;

import app.daltelio.session.ChatSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The video screen's player: the list of videos stored in the shared map under videoKey, the one at position
 * shown on a surface in the container.
 */
public class PlayerViewHolderBase {

    public final Context context;
    public final ViewGroup container;
    public final String videoKey;
    public int position;
    public int page;
    public final List<VideoBean> videos = new ArrayList<>();
    public VideoPlayer player;
    public SurfaceView surfaceView;

    public PlayerViewHolderBase(Context context, ViewGroup container, int position, String videoKey, int page) {
        this.context = context;
        this.container = container;
        this.position = position;
        this.videoKey = videoKey;
        this.page = page;
        // secondary must be null or a Map. A missing key, a non-List value or non-VideoBean items
        // just leave videos shorter or empty.
        Map videoListMap = (Map) ChatSession.getInstance().secondary;
        Object stored = videoListMap == null ? null : videoListMap.get(videoKey);
        if (stored instanceof List) {
            for (Object item : (List) stored) {
                if (item instanceof VideoBean) {
                    videos.add((VideoBean) item);
                }
            }
        }
    }

    /** Puts the surface into the container and makes the player draw on it. */
    public void attach() {
        player = new VideoPlayer(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player may have been released before the surface appears; the null check
                // keeps this callback from reaching it.
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        container.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Plays the video at position; nothing when there is no such video. */
    public void play() {
        // With three videos, positions 0 to 2 play; 3 or -1 is ignored.
        if (player != null && position >= 0 && position < videos.size()) {
            player.play(videos.get(position));
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
        // Nulling player here also makes the surface callbacks skip any later setDisplay.
        player = null;
        if (surfaceView != null) {
            container.removeView(surfaceView);
        }
        surfaceView = null;
    }
}
