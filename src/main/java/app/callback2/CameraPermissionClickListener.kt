package app.callback2

import android.Manifest
import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.main.activity.MatchRecordActivity

/**
 * Debounced click listener that requests the CAMERA and RECORD_AUDIO
 * permissions through [MatchRecordActivity]'s permission helper; the result
 * goes to [MatchRecordPermissionCallback].
 *
 * @constructor activity Host [MatchRecordActivity].
 */
class CameraPermissionClickListener(private val activity: MatchRecordActivity) :
    DebouncedClickListener() {

    /** Requests camera + audio permissions when the helper is available. */
    override fun onNoDoubleClick(view: View) {
        // When `lifecycleHelper` is null the click does nothing: no request is made and the
        // callback never runs.
        activity.lifecycleHelper?.requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ),
            MatchRecordPermissionCallback(activity)
        )
    }
}
