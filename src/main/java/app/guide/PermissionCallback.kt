package app.guide

import android.content.Intent
import app.util.ProcessResultUtil
import com.galnovo.main.activity.FeedPublishActivity

/** The camera, microphone and storage answer for publishing from the stories tab: opens the publish screen once granted. */
class PermissionCallback(private val holder: StoryTabsHolder) : ProcessResultUtil.RequestPermissionResultCallback {
    override fun onPermissionGranted(permission: String?) {
        holder.context.startActivity(Intent(holder.context, FeedPublishActivity::class.java))
    }

    override fun onPermissionDenied(permission: String?, isAlwaysDenied: Boolean) {
    }

    override fun onTermsDenied(permission: String?) {
    }
}
