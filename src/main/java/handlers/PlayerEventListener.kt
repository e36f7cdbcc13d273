package handlers

import android.view.View
import android.widget.ImageView
import app.res2.IdRes
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.galnovo.main.activity.EditAlbumActivity

/**
 * The edit screen's player events, one code per listener: 0 state change (a prepared player starts),
 * 1 error and 4 completion (the play icon comes back), 2 info (nothing to do), 3 rendering start
 * (the still preview makes way for the video).
 */
class PlayerEventListener(private val activity: EditAlbumActivity, private val code: Int) :
    IPlayer.OnStateChangedListener, IPlayer.OnErrorListener, IPlayer.OnInfoListener,
    IPlayer.OnRenderingStartListener, IPlayer.OnCompletionListener {

    override fun onStateChanged(newState: Int) {
        if (code == 0 && newState == IPlayer.prepared) {
            activity.isPrepared = true
            activity.player?.start()
        }
    }

    override fun onError(errorInfo: ErrorInfo?) {
        // The next tap loads the video again.
        activity.isFirstPlay = true
        activity.isPrepared = false
        activity.findViewById<ImageView>(IdRes.iv_video).visibility = View.VISIBLE
    }

    override fun onInfo(infoBean: InfoBean?) {
    }

    override fun onRenderingStart() {
        activity.findViewById<ImageView>(IdRes.siv).visibility = View.GONE
    }

    override fun onCompletion() {
        activity.findViewById<ImageView>(IdRes.iv_video).visibility = View.VISIBLE
    }
}
