/*
 * A Runnable that pushes speech text into MatchBaseFragment's views. Mode 0 shows the text, and
 * first reveals the speech panel and signals the speaking state if the panel was hidden. Any other
 * mode clears the text view and sends the text as a chat message.
 */
package app.match

import android.view.View
import app.call.CallSignalHandler

class DelayedTextUpdate(
    private val fragment: MatchBaseFragment,
    private val text: String?,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (mode == 0) {
            // The speaking signal and the animation start only on the first update while the panel
            // is hidden.
            if (fragment.rclSpeechText.getVisibility() != View.VISIBLE) {
                val matchInfo = fragment.matchInfo
                CallSignalHandler.sendSpeechingState(
                    matchInfo?.id,
                    matchInfo?.roomId,
                    true,
                    null
                )
                fragment.rclSpeechText.setVisibility(View.VISIBLE)
                if (!fragment.lavSpeechText.isAnimating()) {
                    fragment.lavSpeechText.playAnimation()
                }
            }
            fragment.tvSpeechText.setText(text)
        } else {
            fragment.tvSpeechText.setText("")
            // In this mode the text must not be null, and needsTranslation supplies sendMessage's
            // second argument.
            fragment.sendMessage(text!!, fragment.needsTranslation(text))
        }
    }
}
