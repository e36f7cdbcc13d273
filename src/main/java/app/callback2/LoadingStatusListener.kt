/*
 * Hides the album video's play button when the Aliyun player starts buffering. Loading progress
 * and loading end change nothing, so this listener never shows the button again.
 */
package app.callback2

import android.view.View
import android.widget.ImageView
import app.res2.IdRes
import com.aliyun.player.IPlayer
import com.galnovo.main.activity.AlbumVideoActivity

/** While the album video buffers, its play button is hidden. */
class LoadingStatusListener(private val activity: AlbumVideoActivity, private val href: String?) :
    IPlayer.OnLoadingStatusListener {
    override fun onLoadingBegin() {
        activity.findViewById<ImageView>(IdRes.btn_play).visibility = View.GONE
    }

    override fun onLoadingProgress(percent: Int, netSpeed: Float) {
    }

    override fun onLoadingEnd() {
    }
}
