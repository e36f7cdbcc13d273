package app.match

import camera.FileCallback
import com.bumptech.glide.Glide
import model.UploadItem
import java.io.File

/** The gesture photo the camera took: shown in the preview and kept for the upload button. */
class GesturePhotoCallback(private val fragment: AiGestureCertificationFragment) : FileCallback {
    override fun onSuccess(file: File?) {
        file ?: return
        // A retaken photo replaces the one the upload button reads.
        fragment.guideCallback = UploadItem(file)
        Glide.with(fragment).load(file).into(fragment.preUploadImage)
    }
}
