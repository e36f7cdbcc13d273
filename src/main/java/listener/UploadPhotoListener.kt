package listener

import com.galnovo.main.activity.AIGestureActivity
import com.galnovo.main.guide.GuidePhotoImpl

/** Shows the gesture photo's upload progress in the activity's progress dialog. */
class UploadPhotoListener(private val activity: AIGestureActivity) : GuidePhotoImpl.OnUploadPhotoListener {
    override fun onUploadProgress(percent: Int) {
        if (!activity.isFinishing) {
            activity.vProgreesDialog?.updateProgress(percent)
        }
    }
}
