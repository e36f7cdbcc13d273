/*
 * Runs when the player shows its first rendered frame. It hides the current card's cover image so
 * the video can be seen, then enqueues an analytics event with type 29, the milliseconds since
 * startTime and the video href. The cover step is skipped when the holder, card or cover is
 * missing.
 */
package app.video.player;

import android.view.View;
import android.widget.ImageView;

import app.stats.EventTracker;

import com.aliyun.player.IPlayer;

import app.stats.event.AnalyticsEvent2;

public class PlayerRenderingStartListener implements IPlayer.OnRenderingStartListener {

    public final VideoPlayer videoPlayer;

    public PlayerRenderingStartListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onRenderingStart() {
        //首帧渲染显示事件
        VideoPlayer.PlayerViewHolderBase coverHolder=videoPlayer.coverHolder;
        if (coverHolder!=null){
            // The cast requires the cover holder to be a PlayerViewHolder; any other subtype
            // throws ClassCastException.
            VideoCardHolder videoCardHolder=((PlayerViewHolder) coverHolder).videoCardHolder;
            if (videoCardHolder!=null) {
                ImageView coverView = videoCardHolder.coverView;
                if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
                    // INVISIBLE keeps the cover's layout space, so the card does not resize when
                    // the video appears.
                    videoCardHolder.coverView.setVisibility(View.INVISIBLE);
                }
            }
        }

        AnalyticsEvent2 event = new AnalyticsEvent2("01010000000",
                String.valueOf(System.currentTimeMillis() - videoPlayer.startTime),
                "",
                videoPlayer.videoBean != null&&videoPlayer.videoBean.getHref()!=null?videoPlayer.videoBean.getHref():"",
                29);
        //在播放开始
        EventTracker.buildAndEnqueue(event);
    }
}
