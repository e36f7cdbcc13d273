package listener

import com.galnovo.main.activity.AIGestureActivity
import com.galnovo.main.guide.GestureTipDialog

/** The gesture tip's buttons: skip sends the guide answers without the check, retake opens the camera again. */
class GestureListener(private val activity: AIGestureActivity) : GestureTipDialog.OnGestureListener {
    override fun onSkipClick() {
        activity.postUploadFemaleEvent()
    }

    override fun clickRetakePhoto() {
        activity.photoHelper?.takePhoto(false)
    }
}
