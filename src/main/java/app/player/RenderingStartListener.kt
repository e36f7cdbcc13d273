package app.player

import android.view.View
import com.aliyun.player.IPlayer
import com.galnovo.common.free.FreeVideoActivity

/** FreeVideoActivity's player: once the first frame is drawn the cover picture gives way to the video. */
class RenderingStartListener(private val activity: FreeVideoActivity) : IPlayer.OnRenderingStartListener {
    override fun onRenderingStart() {
        activity.thumbImageView?.visibility = View.GONE
    }
}
