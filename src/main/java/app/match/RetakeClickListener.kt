package app.match

import android.view.View

/** The gesture step's retake button: opens the camera again. */
class RetakeClickListener(private val fragment: AiGestureCertificationFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dialogHelper?.takePhoto(false)
    }
}
