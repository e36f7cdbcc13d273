package app.match

import com.galnovo.main.guide.GestureTipDialog

/** The gesture tip's buttons: skip goes on to the next certification step, retake opens the camera again. */
class GestureTipListener(private val fragment: AiGestureCertificationFragment) : GestureTipDialog.OnGestureListener {
    override fun onSkipClick() {
        fragment.guideController?.navigateStep(fragment.getTabIndex())
    }

    override fun clickRetakePhoto() {
        fragment.dialogHelper?.takePhoto(false)
    }
}
