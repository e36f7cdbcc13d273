/*
 * Watches player info callbacks and acts only on LoopingStart. For that code it enqueues a
 * DeviceInfoRequest with type 0, the milliseconds since startTime and the video href, or an empty
 * string. Every other info code is ignored.
 */
package app.video.player;

import app.stats.EventTracker;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

import app.stats.event.DeviceInfoRequest;

public class PlayerInfoListener implements IPlayer.OnInfoListener {
    public final VideoPlayer videoPlayer;

    public PlayerInfoListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        // Other info codes, such as buffering or position updates, pass through without any
        // effect.
        if (infoBean.getCode() == InfoCode.LoopingStart){
            DeviceInfoRequest event = new DeviceInfoRequest("01010000000",
                    String.valueOf(System.currentTimeMillis() - videoPlayer.startTime),
                    "",
                    videoPlayer.videoBean != null&&videoPlayer.videoBean.getHref()!=null?videoPlayer.videoBean.getHref():"",
                    0);
            //开始视屏播放
            EventTracker.buildAndEnqueue(event);
        }
    }
}
