/*
 * Player callback that, when the first frame renders, reports to analytics how many milliseconds
 * passed since the page's recorded render start time.
 */
package app.dynamic.media;

import com.aliyun.player.IPlayer;
import com.galnovo.dynamic.activity.DynamicPublishActivity;

import app.stats.event.AnalyticsEvent2;
import app.stats.EventTracker;

public class RenderStartListener implements IPlayer.OnRenderingStartListener {
    public final PublishPage owner;

    public RenderStartListener(PublishPage owner) {
        this.owner = owner;
    }

    @Override
    public void onRenderingStart() {
        // The elapsed time is the current time minus owner.renderStartTime, sent as a string, and
        // a null sourceId is sent as an empty string.
        EventTracker.buildAndEnqueue(new AnalyticsEvent2("01010000000", String.valueOf(System.currentTimeMillis() - owner.renderStartTime), "", (((DynamicPublishActivity) owner.mContext).sourceId != null ? ((DynamicPublishActivity) owner.mContext).sourceId : ""), 29));
    }
}
