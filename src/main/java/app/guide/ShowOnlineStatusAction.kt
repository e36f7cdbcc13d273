/*
 * On confirm, calls UserApi.switchDisturb with true, and OnlineStatusCallback gets the owner and
 * that same true for the reply.
 */
package app.guide

import app.api.UserApi
import app.dialog2.ActionDialogFragment

/** Shows the user's online status again. */
class ShowOnlineStatusAction(private val owner: MainMeViewHolder) : ActionDialogFragment.Action {
    override fun onConfirm(dialog: ActionDialogFragment) {
        UserApi.switchDisturb(true, OnlineStatusCallback(owner, true))
    }
}
