package callbacks

import com.aliyun.player.IPlayer
import com.galnovo.main.activity.HostVerifyActivity

/** The host verification video's buffering: the screen shows no buffering state, so nothing changes. */
class HostVideoLoadingListener(val activity: HostVerifyActivity) : IPlayer.OnLoadingStatusListener {
    override fun onLoadingBegin() {
    }

    override fun onLoadingProgress(percent: Int, netSpeed: Float) {
    }

    override fun onLoadingEnd() {
    }
}
