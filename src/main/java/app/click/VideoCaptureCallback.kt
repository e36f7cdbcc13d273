/*
 * Reacts to the end of a video recording: a saved file is uploaded behind a loading dialog, while
 * a missing file URI or a recording error reports a failed result on the activity.
 */
package app.click

import app.enums.VideoRecorder
import callbacks.ActionDispatcher
import com.galnovo.common.upload.UploadQnImpl
import com.galnovo.common.utils.DialogUitl
import com.galnovo.im.activity.GenderVerifyActivity
import java.io.File
import java.net.URI
import model.UploadItem

class VideoCaptureCallback(
    val activity: GenderVerifyActivity
) : VideoRecorder.VideoRecordCallback {
    override fun onVideoSaved(result: VideoRecorder.OutputFileResults) {
        result.savedUri?.let {
            activity.apply {
                dialog = DialogUitl.createLoadingDialog(activity).apply { show() }
                // Reuses an uploader already held by the activity and only creates one the first
                // time.
                uploader = uploader ?: UploadQnImpl(activity)
                ArrayList<UploadItem>(4).apply {
                    add(
                        UploadItem(File(URI(it.toString()))).apply {
                            status = 2
                        }
                    )
                }.let { items ->
                    uploader?.upload(
                        items,
                        false,
                        ActionDispatcher(activity)
                    )
                }
            }
        } ?: activity.showResult(false)
    }

    override fun onError(code: Int, message: String, cause: Throwable?) {
        cause?.printStackTrace()
        activity.showResult(false)
    }
}
