package app.match

import app.api.UserApi
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import model.UploadFinishListener
import model.UploadItem

/**
 * A photo picked in [EditPhotoFragment] is up: it is added to the profile photos (Wall.setEditWallV2)
 * and, with the id the server gives it, handed to [onFinishCall]. The loading dialog closes either way.
 */
class DispatchCallback(
    private val fragment: EditPhotoFragment,
    private val onFinishCall: (path: String, id: String) -> Unit
) : UploadFinishListener {

    override fun onFinish(items: MutableList<UploadItem>?, success: Boolean) {
        val key = items?.firstOrNull()?.key
        if (!success || key == null || fragment.activity == null) {
            fragment.progressDialog?.dismiss()
            return
        }
        UserApi.setEditWall(0, key, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                fragment.progressDialog?.dismiss()
                if (code == 0 && !info.isNullOrEmpty() && fragment.activity != null) {
                    onFinishCall(key, JSON.parseObject(info[0]).getString("id") ?: "")
                }
            }

            override fun onError(msg: String?) {
                super.onError(msg)
                fragment.progressDialog?.dismiss()
            }
        })
    }
}
