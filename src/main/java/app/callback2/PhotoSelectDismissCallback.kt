/*
 * After an upload ends, submits the first uploaded item's key to UserApi.setEditWall, passing -1
 * when flag is set and 0 otherwise, with an EditWallCallback carrying showPhoto and that key.
 */
package app.callback2

import app.api.UserApi
import com.galnovo.main.activity.EditMyPhotoActivity
import model.UploadFinishListener
import model.UploadItem

class PhotoSelectDismissCallback(
    @JvmField val activity: EditMyPhotoActivity,
    @JvmField val flag: Boolean,
    @JvmField val showPhoto: (path: String, id: String) -> Unit
) : UploadFinishListener {

    override fun onFinish(result: MutableList<UploadItem>?, success: Boolean) {
        // A finishing activity returns here without dismissing the loading dialog.
        if (activity.isFinishing) return
        if (success && result != null && result.size > 0) {
            val item = result[0]
            val key = item.key
            if (key != null) {
                UserApi.setEditWall(
                    if (flag) -1 else 0,
                    key,
                    EditWallCallback(activity, showPhoto, key)
                )
                return
            }
        }
        // Failure, an empty result or a null key dismisses the loading dialog here, while the
        // setEditWall path returns with the dialog still open.
        activity.loadingDialog?.dismiss()
    }

}
