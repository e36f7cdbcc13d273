package app.callback2

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.EditMyPhotoActivity

/**
 * The answer to deleting a profile photo: the loading dialog closes either way; on success the
 * photo is dropped from the screen (onDeleted), otherwise the server's message is shown.
 */
class DeletePhotoCallback(
    private val activity: EditMyPhotoActivity,
    private val onDeleted: () -> Unit
) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        activity.loadingDialog?.dismiss()
        activity.loadingDialog = null
        if (activity.isFinishing) return
        if (code == 0) {
            onDeleted()
        } else if (!msg.isNullOrEmpty()) {
            ToastUtil.show(msg)
        }
    }

    override fun onError(msg: String?) {
        super.onError(msg)
        activity.loadingDialog?.dismiss()
        activity.loadingDialog = null
    }
}
