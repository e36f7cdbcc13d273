/*
 * Reports every player state change to the stats tracker. Each state is mapped to a name and
 * queued as a state-change event carrying the time since initialization and the video's link. The
 * first started state also queues a start event with the same elapsed time. Both figures measure
 * from the time set in the initialized state.
 */
package app.video.player;

import com.aliyun.player.IPlayer;

import app.stats.EventTracker;
import app.stats.event.DeviceInfoRequest;
import app.stats.event.PlayStateChangeEvent;

public class PlayerStateListener implements IPlayer.OnStateChangedListener {
    public final VideoPlayer holder;

    public PlayerStateListener(VideoPlayer holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(int newState) {
        String stateName;
        switch (newState) {
            case IPlayer.idle:
                stateName = "idle";
                break;
            case IPlayer.initalized:
                // Elapsed times below are measured from this moment; a start 350 ms later reports
                // "350".
                holder.startTimeMillis = System.currentTimeMillis();
                stateName = "initalized";
                break;
            case IPlayer.prepared:
                stateName = "prepared";
                break;
            case IPlayer.started:
                // startReported stays true for this player, so a later pause and resume sends no
                // second start event.
                if (!holder.startReported) {
                    //只上报第一次开始播放
                    DeviceInfoRequest request = new DeviceInfoRequest("01010000000",
                            String.valueOf(System.currentTimeMillis() - holder.startTimeMillis),
                            "",
                            holder.video != null && holder.video.getHref() != null ? holder.video.getHref() : "",
                            1);
                    EventTracker.buildAndEnqueue(request);
                    holder.startReported = true;
                }
                stateName = "started";
                break;
            case IPlayer.paused:
                stateName = "paused";
                break;
            case IPlayer.stopped:
                stateName = "stopped";
                break;
            case IPlayer.completion:
                stateName = "completion";
                break;
            case IPlayer.error:
                stateName = "error";
                break;
            case IPlayer.unknow:
                stateName = "unknow";
                break;
            default:
                // States not listed above are reported with an empty name.
                stateName = "";
                break;
        }
        // Sent for every state, including started right after the first-start event. The link is
        // empty when the video or its link is missing.
        PlayStateChangeEvent eventError = new PlayStateChangeEvent("01010000000",
                String.valueOf(System.currentTimeMillis() - holder.startTimeMillis),
                "",
                holder.video != null && holder.video.getHref() != null ? holder.video.getHref() : "",
                stateName);
        EventTracker.buildAndEnqueue(eventError);
    }
}
