package app.callback2

import com.aliyun.player.IPlayer
import com.galnovo.main.activity.UserVideoActivity

/** UserVideoActivity's player: times the load from initialization; once prepared the video counts as loaded. */
class PlayerStateListener(private val activity: UserVideoActivity) : IPlayer.OnStateChangedListener {
    override fun onStateChanged(newState: Int) {
        when (newState) {
            IPlayer.initalized -> activity.startTimeMillis = System.currentTimeMillis()
            IPlayer.prepared -> activity.isLoaded = true
            IPlayer.paused -> activity.updatePlayControlState(1)
            IPlayer.started -> activity.updatePlayControlState(2)
        }
    }
}
