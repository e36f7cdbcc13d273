package app.callback2

import android.view.View
import com.aliyun.player.IPlayer
import com.galnovo.main.activity.UserVideoActivity

/** UserVideoActivity's player: the first frame is drawn, so the cover picture gives way to the video. */
class PlayerRenderingStartListener(private val activity: UserVideoActivity) : IPlayer.OnRenderingStartListener {
    override fun onRenderingStart() {
        activity.videoThumbImg?.visibility = View.GONE
    }
}
