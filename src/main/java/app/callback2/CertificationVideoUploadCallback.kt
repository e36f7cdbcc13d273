package app.callback2

import app.res2.R
import app.res3.AppSession
import app.upload.VideoUploadListener
import app.uploadresult.UploadRequest
import com.galnovo.common.http.HttpClient
import com.galnovo.main.activity.CertificationVideoPreviewActivity

/**
 * [VideoUploadListener] invoked once the certification video and its cover
 * have been uploaded. Posts both URLs to `AuthVideo.Submit` and hands the
 * answer to [CertificationPublishCallback].
 *
 * @constructor activity Host [CertificationVideoPreviewActivity].
 */
class CertificationVideoUploadCallback(
    activity: CertificationVideoPreviewActivity
) : VideoUploadListener {

    private val activity = activity

    /**
     * Submits the uploaded video URL and its cover URL.
     */
    override fun submitVideo(upload: UploadRequest) {
        val videoUrl: String = upload.resultVideoUrl
        val videoBg: String = upload.resultImageUrl

        val coin = CertificationVideoPreviewActivity.defaultFlag2
        val callback = CertificationPublishCallback(activity)

        // Only uid, token and the two URLs are sent. The reply goes to
        // CertificationPublishCallback.
        HttpClient.getInstance().noArrayDataPost("AuthVideo.Submit", "submitCertificationVideo")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("video", videoUrl)
            .params("cover", videoBg)
            .execute(callback)
    }

    override fun onFailure() {
        // No error is shown on a finishing activity, so a closing screen is left alone.
        if (!activity.isFinishing) {
            val message = activity.getString(R.string.feed_publish_fail_tips)
            activity.showError(message)
        }
    }
}
