package app.match

import app.res3.AppSession
import app.res2.StringRes
import app.upload.VideoUploadListener
import app.uploadresult.UploadRequest
import com.galnovo.common.http.HttpClient

/**
 * The certification step's video and cover are uploaded: submits both URLs as the certification video;
 * [PublishCallback] shows the answer in the loading dialog.
 */
class VideoUploadCallback(private val fragment: CertificationVideoFragment) : VideoUploadListener {
    override fun submitVideo(upload: UploadRequest) {
        HttpClient.getInstance().post("AuthVideo.Submit", "submitCertificationVideo")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("video", upload.resultVideoUrl)
            .params("cover", upload.resultImageUrl)
            .execute(PublishCallback(fragment))
    }

    override fun onFailure() {
        if (fragment.activity?.isFinishing == false) {
            fragment.showDialogTips(fragment.getString(StringRes.feed_publish_fail_tips))
        }
    }
}
