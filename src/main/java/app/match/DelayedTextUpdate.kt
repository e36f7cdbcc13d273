package app.match

import android.view.View
import app.call.CallSignalHandler

/**
 * Delayed text step. Mode 0 shows the text in the message view, and any other mode sends it.
 */
class DelayedTextUpdate(
    private val fragment: MatchBaseFragment,
    private val text: String?,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (mode == 0) {
            // The speaking state is sent and the animation started only when the loading view
            // first appears, so repeat runs skip them.
            if (fragment.getLoadingContainer().getVisibility() != View.VISIBLE) {
                val matchInfo = fragment.matchInfo
                CallSignalHandler.sendSpeechingState(
                    matchInfo?.id,
                    matchInfo?.roomId,
                    true,
                    null
                )
                fragment.getLoadingContainer().setVisibility(View.VISIBLE)
                if (!fragment.getAnimator().isRunning()) {
                    fragment.getAnimator().start()
                }
            }
            fragment.getMessageView().setText(text)
        } else {
            // Any non-zero mode needs non-null text. The view is cleared before sending.
            fragment.getMessageView().setText("")
            fragment.sendText(text!!, fragment.encodeText(text))
        }
    }
}
