package app.match

import android.view.View
import app.callback2.ListenerDispatcher
import app.common.DebouncedClickListener
import com.galnovo.main.guide.GuidePhotoImpl
import com.galnovo.main.guide.UploadProgressDialog

/**
 * The gesture step's upload button: uploads the taken photo (ListenerDispatcher then sends it for the
 * photo check), or opens the camera when no photo was taken yet.
 */
class GesturePhotoUploadClickListener(private val fragment: AiGestureCertificationFragment) : DebouncedClickListener() {
    override fun onNoDoubleClick(view: View?) {
        val item = fragment.guideCallback
        if (item?.file?.exists() != true) {
            fragment.dialogHelper?.takePhoto(false)
            return
        }
        // PhotoAuthCallback and the tip dialog read how many uploads were tried.
        fragment.gestureTipCount++
        val dialog = UploadProgressDialog()
        fragment.uploadProgressDialog = dialog
        dialog.show(fragment.childFragmentManager, "progressDialog")
        val uploader = fragment.guidePhoto ?: GuidePhotoImpl(fragment.requireContext()).also {
            it.setOnUploadPhotoListener { percent -> fragment.uploadProgressDialog?.updateProgress(percent) }
            fragment.guidePhoto = it
        }
        uploader.upload(arrayListOf(item), true, ListenerDispatcher(fragment))
    }
}
