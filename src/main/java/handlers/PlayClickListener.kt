package handlers

import android.view.View
import android.widget.ImageView
import app.res2.IdRes
import com.aliyun.player.source.UrlSource
import com.galnovo.main.activity.EditAlbumActivity

/**
 * Plays the video being edited (code 0: the preview area, code 1: the play icon). The first play
 * loads videoPath and starts once the player is prepared; a tap on the playing preview pauses it.
 */
class PlayClickListener(private val activity: EditAlbumActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val player = activity.player ?: return
        val playIcon = activity.findViewById<ImageView>(IdRes.iv_video)
        if (code == 0 && playIcon.visibility != View.VISIBLE) {
            player.pause()
            playIcon.visibility = View.VISIBLE
            return
        }
        playIcon.visibility = View.GONE
        if (activity.isFirstPlay) {
            activity.isFirstPlay = false
            val source = UrlSource()
            source.uri = activity.videoPath
            player.setDataSource(source)
            player.prepare()
        } else if (activity.isPrepared) {
            player.start()
        }
    }
}
