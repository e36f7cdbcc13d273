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
        // position is compared against string resource ids, not list indexes.
        // The avatar picker: camera or album (the picker asks for the permissions it needs).
        if (position == AppResources.StringRes.camera) {
            helper?.takePhoto(false)
        } else if (position == AppResources.StringRes.alumb) {
            helper?.pickFromAlbum(true)
        }
    }

    /**
     * The progress dialog is dismissed on every path except when the update request is sent;
     * AvatarUploadCallback then dismisses it. If the context is not an Activity or is finishing,
     * this returns without dismissing.
     */
    override fun onFinish(items: List<UploadItem>?, isSuccess: Boolean) {
        if (owner.context !is Activity || (owner.context as Activity).isFinishing) {
            return
        }
        if (isSuccess && !items.isNullOrEmpty()) {
            // Only the first item's key is used as the avatar.
            val url = items[0].key
            if (url != null) {
                // The current nickname is sent along with the avatar, and it is null when userBean
                // is null.
                val userName = owner.userBean?.userNiceName
                HttpClient.getInstance()["User.UpUserInfo", "updateUserInfo"]
                    .params("uid", AppSession.getInstance().uid)
                    .params("token", AppSession.getInstance().token)
                    .params("avatar", url)
                    .params("name", userName)
                    .params("type", "user")
                    .execute(AvatarUploadCallback(owner))
                return
            }
        }
        owner.progressDialog?.dismiss()
    }
}
