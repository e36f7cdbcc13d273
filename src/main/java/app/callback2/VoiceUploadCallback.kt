/*
 * Continues a voice upload from the profile edit screen. When the upload succeeds with at least
 * one item, it sends the first item's key plus the mode to the server as auth info of type 2. The
 * callbacks it wires update the voice display and dismiss the dialog. A failed upload or an empty
 * result dismisses the progress dialog instead.
 */
package app.callback2

import app.api.UserApi
import model.UploadFinishListener
import model.UploadItem
import com.galnovo.main.activity.MyInfoEditActivity
import java.io.File

class VoiceUploadCallback(
    val activity: MyInfoEditActivity,
    val file: File,
    val mode: Int,
    val updateVoiceShow: (Any?, Any?) -> Unit
) :
    UploadFinishListener {
    override fun onFinish(uploadItems: MutableList<UploadItem>?, result: Boolean) {
        if (result) {
            if (!uploadItems.isNullOrEmpty()) {
                val path: String = file.absolutePath
                // Example: key abc with mode 1 gives abc&1; only the first upload item is used.
                val url: String = uploadItems.get(0).key + "&" + mode
                val setCallback =
                    VoiceSetCallback(
                        activity,
                        VoiceUploadResultCallback(updateVoiceShow, path, mode, activity),
                        DismissDialogAction(activity)
                    )
                UserApi.setAuthInfo(
                    2,
                    url, setCallback
                )
            } else {
                activity.progressDialog?.dismiss()
            }
        } else {
            activity.progressDialog?.dismiss()
        }
    }
}
