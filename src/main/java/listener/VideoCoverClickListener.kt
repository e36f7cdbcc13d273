package listener

import android.content.Intent
import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.main.activity.CertificationVideoActivity
import com.galnovo.main.activity.CertificationVideoPreviewActivity

/** The cover of a certification video still under review: opens its preview in the review state. */
class VideoCoverClickListener(private val activity: CertificationVideoActivity) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val intent = Intent(activity, CertificationVideoPreviewActivity::class.java)
        intent.putExtra("EXTRA_VIDEO_PATH", activity.videoAuth)
        intent.putExtra("EXTRA_VIDEO_STATE", "VIDEO_STATE_UNDER_REVIEW")
        activity.startActivity(intent)
    }
}
