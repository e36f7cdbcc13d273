package app.callback2

import app.callback.ResultCallback
import app.event.EventBusHelper
import app.story.ScrollToMatchEvent
import com.galnovo.main.activity.MatchRecordActivity

/** The match button of an empty match record: with camera and microphone allowed, back to matching. */
class MatchRecordPermissionCallback(private val activity: MatchRecordActivity) : ResultCallback<Boolean>() {
    override fun onResult(granted: Boolean) {
        if (!granted || activity.isFinishing) return
        EventBusHelper.getInstance().post(ScrollToMatchEvent(false))
        activity.finish()
    }
}
