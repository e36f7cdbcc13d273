/*
 * Handles debounced taps on the certification video area. With no video, it requests storage,
 * camera and audio permissions and continues in PhotoPermissionCallback. With a video, it opens
 * FeedPreviewVideoActivity on fragment.videoPath with the delete button hidden.
 */
package app.match

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galnovo.main.activity.FeedPreviewVideoActivity
import app.common.DebouncedClickListener

class PreviewClickListener(private val fragment: CertificationVideoFragment) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        if (!fragment.hasVideo) {
            // processResultUtil is nullable, so the tap does nothing when it is null.
            fragment.processResultUtil?.requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ), PhotoPermissionCallback(fragment)
            )
        } else {
            val intent = Intent(fragment.activity, FeedPreviewVideoActivity::class.java)
            val bundle = Bundle()
            bundle.putString("BUNDLE_PATHS", fragment.videoPath)
            bundle.putBoolean("BUNDLE_HIDE_DELETE_BUTTON", true)
            intent.putExtras(bundle)
            fragment.startActivity(intent)

        }
    }
}
