/*
 * When playback completes, restarts the video from the beginning and reports an analytics event
 * with the milliseconds since startTime and the publish activity's page source.
 */
package app.dynamic.media;

import com.aliyun.player.IPlayer;
import com.galnovo.dynamic.activity.DynamicPublishActivity;

import app.stats.EventTracker;
import app.stats.event.AnalyticsEvent2;

/**
 *阿里云视频播放器播放完成监听
 */
public class PlayerCompletionListener implements IPlayer.OnCompletionListener{
    public final PublishPage videoPlayer;

    public PlayerCompletionListener(PublishPage videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onCompletion() {
        // Seeking to 0 and starting again makes playback loop; this is skipped when the player is
        // gone.
        if(videoPlayer.videoPlayer!=null){
            videoPlayer.videoPlayer.seekTo(0);
            videoPlayer.videoPlayer.start();
        }
        try {
            String time = String.valueOf(System.currentTimeMillis()-videoPlayer.startTime);
            String fromPage = "";
            // The context must be a DynamicPublishActivity; a failed cast or any other exception
            // is caught and printed after playback has already restarted.
            if(((DynamicPublishActivity)videoPlayer.mContext).pageSource!=null){
                fromPage = ((DynamicPublishActivity)videoPlayer.mContext).pageSource;
            }
            EventTracker.track((new AnalyticsEvent2("01010000000",time,"",fromPage,27)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
