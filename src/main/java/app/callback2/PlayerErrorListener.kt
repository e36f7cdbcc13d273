package app.callback2

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.galnovo.main.activity.UserVideoActivity

/** UserVideoActivity's player: on an error the cover stays and the play button comes back. */
class PlayerErrorListener(private val activity: UserVideoActivity) : IPlayer.OnErrorListener {
    override fun onError(errorInfo: ErrorInfo?) {
        activity.updatePlayControlState(1)
    }
}
