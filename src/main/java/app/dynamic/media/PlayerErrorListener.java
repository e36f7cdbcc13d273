/*
 * Reports each player error as an analytics event with the error code, its texts, the page source
 * and the milliseconds since startTime.
 */
package app.dynamic.media;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galnovo.dynamic.activity.DynamicPublishActivity;

import app.stats.EventTracker;
import app.stats.event.AnalyticsEvent;

public class PlayerErrorListener implements IPlayer.OnErrorListener{
    public final PublishPage videoPlayer;

    public PlayerErrorListener(PublishPage videoPlayer) {
        this.videoPlayer = videoPlayer;
    }


    @Override
    public void onError(ErrorInfo errorInfo) {
        try {
            String fromPage = "";
            // A null page source is sent as an empty string; a context that is not a
            // DynamicPublishActivity throws inside the try, and nothing is reported.
            if(((DynamicPublishActivity)videoPlayer.mContext).pageSource!=null){
                fromPage = ((DynamicPublishActivity)videoPlayer.mContext).pageSource;
            }
            int errCode = errorInfo.getCode().getValue();
            // The extra text is passed as errMsg and the message as errDesc, in that order in the
            // event.
            String errMsg = errorInfo.getExtra();
            String errDesc = errorInfo.getMsg();
            String errTime = String.valueOf(System.currentTimeMillis()-videoPlayer.startTime);
            EventTracker.track(new AnalyticsEvent("01010000000","",fromPage,errCode,errMsg,errDesc,errTime));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
