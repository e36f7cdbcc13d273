/*
 * Applies one deferred view change to a MatchBaseActivity, chosen by actionType. A value of 0
 * shows groupInfo and refreshes the action buttons. A value of 2 reveals faceContainer and scrolls
 * the chat to the latest message. Any value other than 0 to 2 shows bottomChat.
 */
package app.callback2

import android.view.View
import com.galnovo.main.activity.MatchBaseActivity

class MatchViewRunnable(val activity: MatchBaseActivity, val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                activity.groupInfo.visibility = View.VISIBLE
                activity.updateActionButtons()
            }
            1 -> {
                "bottomChat after: " + activity.bottomChat.translationY
            }
            2 -> {
                // This acts only while faceContainer is GONE, so running it again does not scroll
                // the chat again.
                if (activity.faceContainer.visibility == View.GONE) {
                    activity.faceContainer.visibility = View.VISIBLE
                    activity.chatAdapter?.scrollToLatest()
                }
            }
            else -> {
                activity.bottomChat.visibility = View.VISIBLE
            }
        }

    }
}
