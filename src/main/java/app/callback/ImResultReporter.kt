package app.callback

import app.stats.EventTracker
import app.stats.event.CallAnswerEvent

/**
 * Reports whether an IM signal to [uid] went out: [action] tags it ("action:4") and [desc] tells
 * where and why it was sent.
 */
class ImResultReporter(val uid: String?, val action: String, val desc: String) : OnToggleListener {
    override fun onToggled(on: Boolean) {
        EventTracker.buildAndEnqueue(
            CallAnswerEvent("01010000000", uid ?: "", if (on) "success" else "failed", "im", action, desc)
        )
    }
}
