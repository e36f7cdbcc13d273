package app.callback2

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.galnovo.main.activity.UserVideoActivity

/** UserVideoActivity's player: a new loop pass plays on, so the play button stays hidden. */
class PlayerInfoListener(private val activity: UserVideoActivity) : IPlayer.OnInfoListener {
    override fun onInfo(infoBean: InfoBean?) {
        if (infoBean?.code == InfoCode.LoopingStart) activity.updatePlayControlState(2)
    }
}
