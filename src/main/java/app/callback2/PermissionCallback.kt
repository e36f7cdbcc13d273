package app.callback2

import android.content.Intent
import app.callback.ResultCallback
import com.galnovo.main.activity.FeedPublishActivity
import com.galnovo.main.activity.MyFeedsActivity

/**
 * The publish button of MyFeedsActivity: once storage, camera and microphone are granted, the
 * publish screen opens, where photos or a video are picked.
 */
class PermissionCallback(private val activity: MyFeedsActivity) : ResultCallback<Boolean>() {
    override fun onResult(data: Boolean?) {
        if (data == true && !activity.isFinishing) {
            activity.startActivity(Intent(activity, FeedPublishActivity::class.java))
        }
    }
}
