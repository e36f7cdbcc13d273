/*
 * Resets activity.elapsedTime to the current wall-clock time each time the player reports
 * LoopingStart; other info codes are ignored.
 */
package player;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.galnovo.dynamic.activity.DynamicVideoPlayActivity;

/** Each new loop of the dynamic video restarts its play time. */
public class InfoListener implements IPlayer.OnInfoListener {
    public final DynamicVideoPlayActivity activity;

    public InfoListener(DynamicVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean != null && infoBean.getCode() == InfoCode.LoopingStart) {
            // This is the same stamp StateChangeListener sets on initalized, so elapsedTime marks
            // the start of the current pass.
            activity.elapsedTime = System.currentTimeMillis();
        }
    }
}
