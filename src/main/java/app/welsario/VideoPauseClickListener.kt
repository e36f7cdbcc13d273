package app.welsario

import android.view.View
import android.widget.ImageView
import app.common.DebouncedClickListener
import com.galnovo.common.welsario.WelsaRioVideoActivity
import app.res3.ResIds

/** A tap on the playing video pauses it and shows the play icon. */
class VideoPauseClickListener(private val activity: WelsaRioVideoActivity) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val player = activity.player ?: return
        if (activity.burned) return
        player.pause()
        activity.findViewById<ImageView>(ResIds.burn_after_reading_video_activity_video_icon).visibility = View.VISIBLE
    }
}
