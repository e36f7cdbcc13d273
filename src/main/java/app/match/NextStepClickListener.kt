package app.match

import android.view.View
import app.common.DebouncedClickListener

/** The photo step's next button: hands the six photos to the certification answers and goes on. */
class NextStepClickListener(private val fragment: CertificationPhotoFragment) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val paths = fragment.photoAdapter?.photoPaths ?: return
        val host = fragment.guideController ?: return
        host.uploadData?.photos = ArrayList(paths)
        host.navigateStep(fragment.getTabIndex())
    }
}
