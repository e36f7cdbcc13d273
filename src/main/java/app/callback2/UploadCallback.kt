package app.callback2

import app.api.UserApi
import app.uploadresult.UploadRequest
import app.common.ToastUtil
import app.upload.VideoUploadListener
import app.video.R
import com.galnovo.main.activity.HostVerifyActivity

class UploadCallback(val activity: HostVerifyActivity) : VideoUploadListener {
    override fun submitVideo(request: UploadRequest) {
        // Once the activity is finishing, no request or UI work is started.
        if (activity.isFinishing) {
            return
        }
        val uploadPath = request.resultVideoUrl as String?
        val extraParam = request.resultImageUrl as String?
        if (uploadPath != null) {
            // Path and extra parameter travel joined by '&' as one value. A null cover URL
            // becomes the text "null". With a null video URL nothing is sent.
            UserApi.uploadPersonalEdit(18,
                uploadPath + "&" + extraParam,
                HostVerifyCallback(activity)
            )
        }
    }

    override fun onFailure() {
        if (activity.isFinishing) {
            return
        }
        ToastUtil.show(R.string.video_pub_failed)
        activity.dismissLoadingDialog()
    }
}
