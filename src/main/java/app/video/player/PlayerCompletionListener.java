/*
 * Handles the end of playback on the shared VideoPlayer. If a player exists, it loops the video by
 * seeking to zero and restarting. It then marks the player completed and enqueues an analytics
 * event with type 27, the milliseconds since startTime and the video's href, or an empty string if
 * there is none.
 */
package app.video.player;

import app.stats.EventTracker;

import com.aliyun.player.IPlayer;

import app.stats.event.AnalyticsEvent2;

public class PlayerCompletionListener implements IPlayer.OnCompletionListener {
    public final VideoPlayer videoPlayer;

    public PlayerCompletionListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onCompletion() {
        //播放完成

        if (videoPlayer.player != null){

            // restart playback from the beginning
            videoPlayer.player.seekTo(0);
            videoPlayer.player.start();
        }


        if (! videoPlayer.completed){
            videoPlayer.completed = true;
        }

        AnalyticsEvent2 event = new AnalyticsEvent2("01010000000",
                String.valueOf(System.currentTimeMillis() - videoPlayer.startTime),
        "",
                videoPlayer.videoBean != null&&videoPlayer.videoBean.getHref()!=null?videoPlayer.videoBean.getHref():"",
                27);
        //视频顺利播放结束
        EventTracker.buildAndEnqueue(event);
    }
}
