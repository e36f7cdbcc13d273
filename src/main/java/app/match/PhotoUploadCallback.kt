/*
 * Receives the server reply to a photo upload for EditPhotoFragment. On success it passes the file
 * path and the id parsed from the first response to the callback. While the activity is alive, it
 * toasts any message and dismisses the fragment's loading dialog.
 */
package app.match

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import app.common.ToastUtil

class PhotoUploadCallback(
    private val fragment: EditPhotoFragment, private val callback: (String, String) -> Unit,
    private val filePath: String
) : HttpCallback() {
    override fun onError(msg: String?) {
        super.onError(msg)

        if (fragment.activity?.isFinishing != false) {
            return
        }
        fragment.progressDialog?.dismiss()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }

    override fun onSuccess(errCode: Int, msg: String, response: Array<String?>?) {

        if (fragment.activity?.isFinishing != false) {
            return
        }

        if (errCode == 0 && response != null && response.size > 0) {
            // The first response must parse as a JSON object, and its id field is read as a
            // string.
            val dataObj = JSON.parseObject(response[0]).getString("id")
            callback(filePath, dataObj)
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
        fragment.progressDialog?.dismiss()
    }
}
