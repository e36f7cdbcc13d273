/*
 * Resumes the player and hides the icon that VideoPauseClickListener shows, so the two listeners
 * toggle the same icon's visibility.
 */
package app.welsario

import android.view.View
import android.widget.ImageView
import app.common.DebouncedClickListener
import com.galnovo.common.welsario.WelsaRioVideoActivity
import app.res3.ResIds

/** The play icon resumes a paused video and hides itself. */
class VideoPlayClickListener(private val activity: WelsaRioVideoActivity) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val player = activity.player ?: return
        // While burned is set a tap does nothing, the same as in the pause listener.
        if (activity.burned) return
        player.start()
        activity.findViewById<ImageView>(ResIds.burn_after_reading_video_activity_video_icon).visibility = View.GONE
    }
}
