/*
 * Watches player info callbacks and reports an analytics event only when looping starts, with the
 * milliseconds since startTime.
 */
package app.dynamic.media;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.galnovo.dynamic.activity.DynamicPublishActivity;

import app.stats.EventTracker;
import app.stats.event.DeviceInfoRequest;

public class PlayerInfoListener implements IPlayer.OnInfoListener{
    public final PublishPage videoPlayer;

    public PlayerInfoListener(PublishPage videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        // Every other info code is ignored.
        if(infoBean.getCode()== InfoCode.LoopingStart){
            try {
                // Elapsed time is measured from startTime, which PlayerStateListener sets when the
                // player reaches state 1. Any exception while building or sending the event is
                // printed and dropped.
                String time = String.valueOf(System.currentTimeMillis()-videoPlayer.startTime);
                String fromPage = "";
                if(((DynamicPublishActivity)videoPlayer.mContext).pageSource!=null){
                    fromPage = ((DynamicPublishActivity)videoPlayer.mContext).pageSource;
                }
                EventTracker.track(new DeviceInfoRequest("01010000000",time,"",fromPage,0));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
