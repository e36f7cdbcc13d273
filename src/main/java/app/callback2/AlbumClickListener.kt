/*
 * Handles taps on the private album screen's button. Mode 0 queues a click event and opens
 * ChooseMediaActivity on top of the album activity. Any other mode finishes that activity.
 */
package app.callback2

import android.content.Intent
import android.view.View
import app.stats.event.ClickEvent
import app.stats.EventTracker
import com.galnovo.main.activity.ChooseMediaActivity
import com.galnovo.main.activity.PrivateAlbumActivity

/**
 * 私密相册页面按钮 Listener：
 * - mode = 0 -> 去上传
 * - else -> 关闭
 */
class AlbumClickListener(
    private val activity: PrivateAlbumActivity,
    private val mode : Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                EventTracker.buildAndEnqueue(
                    ClickEvent("01010050501", 2)
                )
                // The album activity is not finished here, so pressing back from the picker
                // returns to it.
                activity.startActivity(Intent(activity, ChooseMediaActivity::class.java))
            }
            else -> {
                activity.finish()
            }
        }
    }
}
