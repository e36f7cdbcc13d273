/*
 * Dispatches the album video screen's clicks by code, and after the confirm choice deletes the
 * video on the server. The screen closes only when the server answers code 0. The player may be
 * null, so start and pause are skipped then, but the play button's visibility still changes.
 */
package app.callback2

import android.view.View
import android.widget.ImageView
import app.common.ToastUtil
import app.res2.IdRes
import app.res2.StringRes
import app.res3.AppSession
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.AlbumVideoActivity

/**
 * The album video screen's buttons: 0 edit (once confirmed, the video leaves the album:
 * Video.DelVideo), 1 back, 2 play (resumes and hides the play button), 3 the video itself (pauses
 * and shows the play button).
 */
class ViewClickListener(private val activity: AlbumVideoActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // btn_play must exist in the layout, because the play and pause branches use it without a
        // null check.
        val playButton = activity.findViewById<ImageView>(IdRes.btn_play)
        when (code) {
            // The list has only the confirm entry, and choosing it runs delete().
            0 -> DialogUitl.showListDialog(activity, arrayOf(StringRes.confirm), true,
                DialogChoiceListener({ delete() }, 2))
            1 -> activity.finish()
            2 -> {
                activity.player?.start()
                playButton.visibility = View.GONE
            }
            else -> {
                activity.player?.pause()
                playButton.visibility = View.VISIBLE
            }
        }
    }

    private fun delete() {
        HttpClient.getInstance().get("Video.DelVideo", "delAlbumVideo")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("videoid", activity.videoId)
            .execute(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                    if (code == 0) {
                        activity.finish()
                    } else if (!msg.isNullOrEmpty()) {
                        ToastUtil.show(msg)
                    }
                }
            })
    }
}
