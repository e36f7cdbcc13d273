/*
 * Handles a tap on the transparent dialog by asking for camera and microphone access through the
 * activity's presenter. The request is made first. The result lambda is built here and handed to
 * TransparentDialogPermissionCallback, so the follow-up work runs only when a result comes back.
 * On a grant, the steps run in a fixed order: track the answer, post FinishMatchEvent, navigate to
 * the anchor chat route with the activity's anchorParam, then finish the dialog.
 */
package app.callback2

import android.Manifest
import android.content.Intent
import android.view.View
import app.common.DebouncedClickListener
import app.event.EventBusHelper
import app.router.ArouterBuilder
import app.stats.EventTracker
import app.stats.event.CallAnswerEvent
import com.galnovo.common.CommonAppContext
import com.galnovo.common.event.FinishMatchEvent
import com.galnovo.main.activity.TransparentDialogActivity

/**
 * Debounced click listener on [TransparentDialogActivity] that requests the
 * CAMERA and RECORD_AUDIO permissions. Once they are granted it tracks the
 * answer, posts [FinishMatchEvent], opens the anchor chat screen and
 * finishes the activity.
 *
 * @param activity Host [TransparentDialogActivity].
 */
class TransparentPermissionClickListener(
    private val activity: TransparentDialogActivity
) : DebouncedClickListener() {

    /** Requests the permissions and reacts to the result as described above. */
    override fun onNoDoubleClick(v: View?) {
        // Only a Boolean true counts as granted; null, false or any other value leaves the dialog
        // open and does nothing.
        val onResult: (Any?) -> Unit = { result ->
            val granted = result == true
            if (granted) {
                EventTracker.buildAndEnqueue(
                    CallAnswerEvent(
                        "01010110701",
                        activity.anchorParam?.getAudienceId(),
                        2
                    )
                )
                EventBusHelper.getInstance()
                    .post(FinishMatchEvent())
                // anchorParam may be null; it is passed through unchanged, and the same value goes
                // to both navigation paths.
                val param = activity.anchorParam
                // With a current activity, navigation starts from it with CLEAR_TOP and
                // SINGLE_TOP. Without one, the same route and extras are used but no flags are
                // set.
                if (CommonAppContext.instance.currentActivity != null) {
                    ArouterBuilder.getInstance().build("/oneonone/ChatV2AnchorActivity")
                        .withParcelable("chatParamAnc", param)
                        .withBoolean("isFromMatch", true)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(CommonAppContext.instance.getCurrentActivity())
                } else {
                    ArouterBuilder.getInstance().build("/oneonone/ChatV2AnchorActivity")
                        .withParcelable("chatParamAnc", param)
                        .withBoolean("isFromMatch", true)
                        .navigation()
                }
                // The dialog finishes only after navigation has been started, and never when
                // access was refused.
                activity.finish()
            }
        }
        activity.presenter.requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ),
            TransparentDialogPermissionCallback(onResult, activity)
        )
    }
}
