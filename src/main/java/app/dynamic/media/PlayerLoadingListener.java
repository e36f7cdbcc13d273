/*
 * Reports when the player begins and ends buffering, each as an analytics event with the
 * milliseconds since startTime and the publish activity's page source; progress updates are
 * ignored.
 */
package app.dynamic.media;

import com.aliyun.player.IPlayer;
import com.galnovo.dynamic.activity.DynamicPublishActivity;

import app.stats.EventTracker;
import app.stats.event.AnalyticsEvent;
import app.stats.event.AnalyticsEvent2;

/**
 * 阿里云视频播放器状态监听
 */
public class PlayerLoadingListener implements IPlayer.OnLoadingStatusListener{
    public final PublishPage videoPlayer;

    public PlayerLoadingListener(PublishPage videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onLoadingBegin() {
        try {
            // For a startTime 1500 ms ago the time string is "1500".
            String time = String.valueOf(System.currentTimeMillis()-videoPlayer.startTime);
            String fromPage = "";
            if(((DynamicPublishActivity)videoPlayer.mContext).pageSource!=null){
                fromPage = ((DynamicPublishActivity)videoPlayer.mContext).pageSource;
            }
            EventTracker.track((new AnalyticsEvent("01010000000",time,"",fromPage,28)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingProgress(int percent, float kbps) {

    }

    @Override
    public void onLoadingEnd() {
        try {
            // Exceptions, including a failed cast of the context, are printed, and the event is
            // skipped.
            String time = String.valueOf(System.currentTimeMillis()-videoPlayer.startTime);
            String fromPage = "";
            if(((DynamicPublishActivity)videoPlayer.mContext).pageSource!=null){
                fromPage = ((DynamicPublishActivity)videoPlayer.mContext).pageSource;
            }
            EventTracker.track((new AnalyticsEvent2("01010000000",time,"",fromPage,26)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
