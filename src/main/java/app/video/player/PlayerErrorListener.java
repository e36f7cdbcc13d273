/*
 * Logs player errors as analytics events. Each event holds the error code's value, its extra data
 * and message, and the milliseconds since the player's startTime. Playback state is left
 * unchanged.
 */
package app.video.player;

import app.stats.EventTracker;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

import app.stats.event.AnalyticsEvent;

public class PlayerErrorListener implements IPlayer.OnErrorListener {


    public final VideoPlayer videoPlayer;

    public PlayerErrorListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        //播放器发生错误
        AnalyticsEvent event = new AnalyticsEvent("01010000000",
                "", "",
                errorInfo.getCode().getValue(),
                errorInfo.getExtra(),
                errorInfo.getMsg(), String.valueOf(System.currentTimeMillis() - videoPlayer.startTime));
        EventTracker.buildAndEnqueue(event);
    }
}
