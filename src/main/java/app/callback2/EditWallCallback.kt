package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.EditMyPhotoActivity

/**
 * The answer of Wall.setEditWallV2 for an uploaded photo: on success the photo is shown under the
 * id the server gave it. The loading dialog closes either way.
 */
class EditWallCallback(
    private val activity: EditMyPhotoActivity,
    private val showPhoto: (path: String, id: String) -> Unit,
    private val key: String
) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        activity.loadingDialog?.dismiss()
        if (code == 0 && info != null && info.isNotEmpty() && !activity.isFinishing) {
            showPhoto(key, JSON.parseObject(info[0]).getString("id") ?: "")
        }
    }

    override fun onError(msg: String?) {
        super.onError(msg)
        activity.loadingDialog?.dismiss()
    }
}
