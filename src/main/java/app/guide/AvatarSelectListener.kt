/*
 * Runs the avatar change flow for MainMeViewHolder. A chosen dialog entry sets the owner's
 * activityHelper to a square crop capped at 2000 by 2000, then asks for camera or storage
 * permission. When the upload reports back, the key of the first uploaded item is sent as the new
 * avatar through User.UpUserInfo, along with the current nickname. The server reply goes to
 * AvatarUploadCallback, which dismisses the owner's progress dialog; on other outcomes onFinish
 * dismisses it here.
 */
package app.guide

import android.app.Activity
import com.galnovo.common.http.HttpClient
import com.galnovo.common.utils.DialogUitl.DialogItemClickListener
import app.res2.AppResources
import app.res3.AppSession
import model.UploadFinishListener
import model.UploadItem

class AvatarSelectListener(private val owner: MainMeViewHolder, type: Int) : DialogItemClickListener,
    UploadFinishListener {
    override fun onItemClick(item: String, position: Int) {
        val helper = owner.activityHelper
        // Both branches set the same crop limits and differ only in the permission set and
        // callback. A position matching neither value, or a null helper, does nothing.
        if (position == AppResources.StringRes.camera) { //图片要求为正方形，入口处强制要求裁剪
            helper?.isCropEnabled = true
            helper?.apply {
                aspectX = 1
                aspectY = 1
                maxWidth = 2000
                maxHeight = 2000
                requestPermissions(cameraPermissions, cameraPermissionCallback)
            }
        } else if (position == AppResources.StringRes.alumb) {
            helper?.isCropEnabled = true
            helper?.apply {
                aspectX = 1
                aspectY = 1
                maxWidth = 2000
                maxHeight = 2000
                requestPermissions(storagePermissions, albumPermissionCallback)
            }
        }
    }

    override fun onFinish(items: List<UploadItem>?, isSuccess: Boolean) {
        // A late upload result on a finishing or non-Activity context returns without touching the
        // progress dialog.
        if (owner.context !is Activity || (owner.context as Activity).isFinishing) {
            return
        }
        if (isSuccess && !items.isNullOrEmpty()) {
            val url = items[0].key
            if (url != null) {
                val userName = owner.userBean?.userNiceName
                HttpClient.getInstance()["User.UpUserInfo", "updateUserInfo"]
                    .params("uid", AppSession.getInstance().uid)
                    .params("token", AppSession.getInstance().token)
                    .params("avatar", url)
                    .params("name", userName)
                    .params("type", "user")
                    .execute(AvatarUploadCallback(owner))
                // Returning keeps the progress dialog up until AvatarUploadCallback dismisses it.
                return
            }
        }
        // Reached on failure, an empty item list or a null key.
        owner.progressDialog?.dismiss()
    }
}
