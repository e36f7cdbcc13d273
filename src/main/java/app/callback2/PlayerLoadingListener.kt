package app.callback2

import com.aliyun.player.IPlayer
import com.galnovo.main.activity.UserVideoActivity

/** UserVideoActivity's player: while it buffers the play button is hidden; it shows again only on pause. */
class PlayerLoadingListener(private val activity: UserVideoActivity) : IPlayer.OnLoadingStatusListener {
    override fun onLoadingBegin() {
        activity.updatePlayControlState(2)
    }

    override fun onLoadingProgress(percent: Int, netSpeed: Float) {
    }

    override fun onLoadingEnd() {
    }
}
