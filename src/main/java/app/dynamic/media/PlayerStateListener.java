/*
 * Turns each player state change into a text label and reports it with the elapsed time. It also
 * stamps the start time that the player listeners in this package measure from, and sends a
 * one-time started event.
 */
package app.dynamic.media;

import com.aliyun.player.IPlayer;
import com.galnovo.dynamic.activity.DynamicPublishActivity;

import app.stats.EventTracker;
import app.stats.event.DeviceInfoRequest;
import app.stats.event.PlayStateChangeEvent;

public class PlayerStateListener implements IPlayer.OnStateChangedListener{
    public final PublishPage videoPlayer;

    public PlayerStateListener(PublishPage videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onStateChanged(int state) {
        String stateStr = "";
        // Values -1 to 7 map to labels kept exactly as spelled; any other value leaves the label
        // empty but is still reported.
        switch (state){
            case -1:
                stateStr = "unknow";
                break;
            case 0:
                stateStr = "idle";
                break;
            case 1:
                // Reaching state 1 resets startTime, so later elapsed times count from
                // initialization.
                videoPlayer.startTime = System.currentTimeMillis();
                stateStr = "initalized";
                break;
            case 2:
                stateStr = "prepared";
                break;
            case 3:
                stateStr = "started";
                // startReported makes the first-start event fire once per PublishPage; later
                // returns to state 3 produce only the generic state event.
                if(!videoPlayer.startReported){
                    String time = String.valueOf(System.currentTimeMillis()-videoPlayer.startTime);
                    String fromPage = "";
                    if(((DynamicPublishActivity)videoPlayer.mContext).pageSource!=null){
                        fromPage = ((DynamicPublishActivity)videoPlayer.mContext).pageSource;
                    }
                    EventTracker.track((new DeviceInfoRequest("01010000000",time,"",fromPage,1)));
                    videoPlayer.startReported=true;

                }
                break;
            case 4:
                stateStr = "paused";
                break;
            case 5:
                stateStr = "stopped";
                break;
            case 6:
                stateStr = "completion";
                break;
            case 7:
                stateStr = "error";
                break;
        }
        try {
            // Elapsed time is read after the switch, so for state 1 it is close to 0, and for
            // state 3 reached 800 ms after initialization it is "800".
            String time = String.valueOf(System.currentTimeMillis()-videoPlayer.startTime);
            String fromPage = "";
            if(((DynamicPublishActivity)videoPlayer.mContext).pageSource!=null){
                fromPage = ((DynamicPublishActivity)videoPlayer.mContext).pageSource;
            }
            EventTracker.track(new PlayStateChangeEvent("01010000000",time,"",fromPage,stateStr));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
