/*
 * Always dismisses the activity's progress dialog, whether the request fails or succeeds. The
 * supplied action runs first, and only when the server returns code 0.
 */
package app.callback2

import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MyInfoEditActivity

class DismissDialogCallback constructor(private val onSuccessAction: () -> Unit, private  val activity: MyInfoEditActivity) : HttpCallback() {
    override fun onError(error: String?) {
        super.onError(error)
        activity.progressDialog?.dismiss()
    }

    override fun onSuccess(code: Int, msg: String, array: Array<String?>?) {
        if (code == 0) {
            onSuccessAction.invoke()
            activity.progressDialog?.dismiss()
        } else {
            activity.progressDialog?.dismiss()
        }
    }
}
