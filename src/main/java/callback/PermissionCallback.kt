package callback

import android.content.Intent
import app.callback.ResultCallback
import com.galnovo.main.activity.EditMyPhotoActivity
import com.galnovo.matisse.ui.MatisseActivity

/**
 * The photo slots of EditMyPhotoActivity: once storage and camera are granted, the media picker
 * opens; its answer comes back as request 100 (the avatar) or 101 (a grid photo).
 */
class PermissionCallback(private val activity: EditMyPhotoActivity, private val singleSelect: Boolean) :
    ResultCallback<Boolean>() {
    override fun onResult(data: Boolean?) {
        if (data == true && !activity.isFinishing) {
            activity.startActivityForResult(Intent(activity, MatisseActivity::class.java), if (singleSelect) 100 else 101)
        }
    }
}
