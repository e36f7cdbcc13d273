package app.callback2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common.Md5Util
import app.common.NumberFormatter
import app.common.ToastUtil
import app.commonres.StringIds
import app.res2.R
import app.res3.AppSession
import app.upload.VideoUploadListener
import app.uploadresult.UploadRequest
import com.galnovo.common.http.HttpClient
import com.galnovo.main.activity.EditAlbumActivity

/**
 * [VideoUploadListener] that publishes a private album video once the video
 * file and its thumbnail have been uploaded.
 *
 * The text of the selected child of `ll_price` is sent as `coin`; when
 * `ll_price` is GONE the price is "0". The request is signed with an MD5
 * of its main parameters and its result is handled by [EditAlbumCallback].
 */
class VideoSubmitCallback(
    activity: EditAlbumActivity
) : VideoUploadListener {
    /** Host activity. */
    private val activity: EditAlbumActivity = activity

    /**
     * @param upload Upload result containing the uploaded URLs.
     */
    override fun submitVideo(upload: UploadRequest) {
        val price = EditAlbumActivity.DEFAULT_MODE

        // The child at `activity.pendingPriceIndex` is read even when the row is hidden, so `pendingPriceIndex`
        // must index a TextView child of `ll_price`, or the cast throws.
        var priceStr = (activity.findViewById(R.id.ll_price) as LinearLayout).getChildAt(activity.pendingPriceIndex).let { (it as TextView) }.text.toString()
        // A GONE price row overrides the selected text, so the video is then published with coin
        // "0".
        if ((activity.findViewById(R.id.ll_price) as LinearLayout).visibility == View.GONE) {
            priceStr = "0"
        }
        val videoBg = upload.resultImageUrl

        val videoUrl = upload.resultVideoUrl

        // isprivate is always 1 here, so every video sent through this callback is private.
        val intPrivate = 1

        val callback = EditAlbumCallback(activity)
        val uid = AppSession.getInstance().uid
        val duration = "0"

        // The signature covers href, isprivate, thumb and uid in this fixed key order, then the
        // salt. It must be built from the same values passed to params below.
        var sign: String? = Md5Util.md5(NumberFormatter.concat(
            "href=", videoUrl,
            "&isprivate=", intPrivate.toString(),
            "&thumb=", videoBg,
            "&uid=", uid,
            "&", "SIGN_SALT_PLACEHOLDER"))

        HttpClient.getInstance().get("Video.SetVideo", "uploadVideo")
            .params("uid", uid)
            .params("token", AppSession.getInstance().token)
            .params("title", "")
            .params("thumb", videoBg)
            .params("href", videoUrl)
            .params("musicid", 0)
            .params("isprivate", intPrivate)
            .params("coin", priceStr)
            .params("Duration", duration)
            .params("sign", sign)
            .execute(callback)
    }

    /**
     * The upload failed, so no request is sent. The user gets a toast and the dialog is closed.
     */
    override fun onFailure() {
        ToastUtil.show(StringIds.video_pub_failed)

        val mode = EditAlbumActivity.DEFAULT_MODE

        activity.dismissDialog()
    }
}
