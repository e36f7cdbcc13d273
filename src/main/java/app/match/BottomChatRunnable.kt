/*
 * Runs one of several UI updates on a MatchBaseFragment, chosen by the index fixed at
 * construction. A single Runnable type can therefore serve several separate steps, and each call
 * to run repeats the same step.
 */
package app.match

import android.view.View

class BottomChatRunnable(val owner: MatchBaseFragment, val mIdx: Int) : Runnable {
    override fun run() {
        when (mIdx) {
            0 -> {
                val cloudLaunchView = owner.loadingFragment
                cloudLaunchView?.startMatch(true)
            }

            1 -> {
                owner.groupBottomBtn.visibility = View.VISIBLE
                owner.updateBottomButtons()
            }

            2 -> {
                val bottomChat = owner.bottomChat
                "bottomChat after: " + bottomChat.translationY + ""
            }

            3 -> {
                // areaGone is 0 only when the face container is GONE. Only then is it shown and
                // the chat list scrolled to its latest entry; otherwise the step does nothing.
                val areaGone = if (owner.faceContainer.visibility == View.GONE) 0 else 1
                if (areaGone == 0) {
                    owner.faceContainer.visibility = View.VISIBLE
                    val svgaView = owner.chatAdapter
                    svgaView?.scrollToLatest()
                }
            }

            4 -> {
                owner.bottomChat.visibility = View.VISIBLE
            }

            // Index 5 and every unmatched index, negatives included, run the same branch: stop the
            // speech animation, hide its list and clear its text.
            5 -> {
                owner.lavSpeechText.cancelAnimation()
                owner.rclSpeechText.visibility = View.GONE
                owner.tvSpeechText.setText("")
            }

            else -> {
                owner.lavSpeechText.cancelAnimation()
                owner.rclSpeechText.visibility = View.GONE
                owner.tvSpeechText.setText("")
            }
        }
    }
}
