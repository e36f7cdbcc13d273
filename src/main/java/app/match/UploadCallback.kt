/*
 * Closes the upload progress dialog and reports the outcome, but only while the activity exists
 * and is not finishing. A network error shows the upload_fail string. A reply with code 0 moves
 * the guide controller to the fragment's tabIndex step, and any other code shows the server
 * message as a toast.
 */
package app.match

import app.common.StringResolver
import app.common.ToastUtil
import app.res2.StringRes
import com.galnovo.common.http.HttpCallback

class UploadCallback(val fragment: UploadFragment) : HttpCallback() {
    override fun onError(msg: String) {
        super.onError(msg)
        if (fragment.activity?.isFinishing != false) return
        fragment.progressDialog?.dismiss()
        ToastUtil.show(StringResolver.getString(StringRes.upload_fail))
    }

    override fun onSuccess(code: Int, msg: String, data: Array<out String>?) {
        if (fragment.activity?.isFinishing != false) return
        fragment.progressDialog?.dismiss()
        if (code == 0) {
            fragment.guideController?.navigateStep(fragment.tabIndex)
        } else {
            ToastUtil.show(msg)
        }
    }
}
