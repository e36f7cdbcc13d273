/*
 * On a debounced click of the profile's video call button, logs a Firebase event and asks for
 * camera and microphone permissions, handing the result to PermissionResultCallback. It then
 * queues a ClickSPM tracking event naming the target user and the previous page.
 */
package app.callback2

import android.Manifest
import android.view.View

import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.main.activity.UserHomeActivityV3

import app.common.DebouncedClickListener
import app.stats.EventTracker
import app.stats.event.SpmEvent
import app.stats.event.TrackEvent

class VideoCallClickListener(private val `activity`: UserHomeActivityV3) :
  DebouncedClickListener() {
  public override fun onNoDoubleClick(view: View?) {
    FirebaseAnalytics.getInstance(`activity`).logEvent("fire_profile_click_video", null)
    `activity`.sessionHelper.requestPermissions(
      arrayOf<String>(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
      ),
      PermissionResultCallback(`activity`, 1),
    )
    val trackEvent: TrackEvent = SpmEvent("01010070502", null)
    trackEvent.biz_action = "ClickSPM"
    trackEvent.data["button_name"] = "call"
    // A null id or page is sent as an empty string, so the data map never holds null.
    trackEvent.data["opposite_id"] = `activity`.targetUid ?: ""
    trackEvent.data["pre_page"] = `activity`.prePage ?: ""
    EventTracker.buildAndEnqueue(trackEvent)
  }
}
