package ui

import app.common.ToastUtil
import app.match.UploadFragment
import com.galnovo.common.http.HttpCallback

/** The certification answers were stored: the next step runs; a refusal shows the server's message. */
class RegExtraCallback(private val fragment: UploadFragment) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        if (fragment.activity?.isFinishing != false) return
        fragment.loadingDialog?.dismiss()
        if (code == 0) {
            fragment.guideController?.navigateStep(fragment.tabIndex)
        } else {
            ToastUtil.show(msg)
        }
    }

    override fun onError(error: String?) {
        super.onError(error)
        fragment.loadingDialog?.dismiss()
    }
}
