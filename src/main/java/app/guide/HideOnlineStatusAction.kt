/*
 * On confirm, calls UserApi.switchDisturb with false, and OnlineStatusCallback gets the owner and
 * that same false for the reply.
 */
package app.guide

import app.api.UserApi
import app.dialog2.ActionDialogFragment

/** Hides the user's online status. */
class HideOnlineStatusAction(private val owner: MainMeViewHolder) : ActionDialogFragment.Action {
    override fun onConfirm(dialog: ActionDialogFragment) {
        UserApi.switchDisturb(false, OnlineStatusCallback(owner, false))
    }
}
