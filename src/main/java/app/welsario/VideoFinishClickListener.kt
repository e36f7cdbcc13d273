package app.welsario

import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.common.welsario.WelsaRioVideoActivity

/** The close button: leaves the view-once video. */
class VideoFinishClickListener(private val activity: WelsaRioVideoActivity) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        activity.finish()
    }
}
