package app.callback2

import com.aliyun.player.IPlayer
import com.galnovo.main.activity.UserVideoActivity

/** UserVideoActivity's player loops; a finished pass without looping shows the play button again. */
class PlayerCompletionListener(private val activity: UserVideoActivity) : IPlayer.OnCompletionListener {
    override fun onCompletion() {
        if (activity.player?.isLoop != true) activity.updatePlayControlState(1)
    }
}
