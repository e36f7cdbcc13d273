package app.welsario

import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.common.welsario.WelsaRioPhotoActivity

/** The close button: leaves the view-once photo. */
class PhotoFinishClickListener(private val activity: WelsaRioPhotoActivity) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        activity.finish()
    }
}
