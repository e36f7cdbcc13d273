package callbacks

import app.common.ToastUtil
import app.file.FileCallback
import com.galnovo.main.activity.HostVerifyActivity
import videores.StringIds
import java.io.File

/** The host verification video's cover after compression: uploads the video with the (compressed) cover. */
class CoverUploadCallback(private val file: File, private val activity: HostVerifyActivity) : FileCallback {
    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        HostVerifyActivity.uploadVideo(activity, file)
    }

    override fun onError(t: Throwable) {
        ToastUtil.showToast(StringIds.video_cover_img_failed)
        activity.dismissLoadingDialog()
    }
}
