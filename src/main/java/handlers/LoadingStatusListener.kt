package handlers

import android.view.View
import android.widget.ImageView
import app.res2.IdRes
import com.aliyun.player.IPlayer
import com.galnovo.main.activity.EditAlbumActivity

/** While the edit screen's player buffers, the play icon is hidden so a second tap can't start it again. */
class LoadingStatusListener(private val activity: EditAlbumActivity) : IPlayer.OnLoadingStatusListener {
    override fun onLoadingBegin() {
        activity.findViewById<ImageView>(IdRes.iv_video).visibility = View.GONE
    }

    override fun onLoadingProgress(percent: Int, netSpeed: Float) {
    }

    override fun onLoadingEnd() {
    }
}
