package app.guide

import app.api.UserApi
import app.dialog2.ActionDialogFragment

/** Hides the user's online status. */
class CloseDialogAction(private val owner: MainMeViewHolder) : ActionDialogFragment.Action {
    override fun onConfirm(dialog: ActionDialogFragment) {
        UserApi.switchDisturb(false, OnlineStatusCallback(owner, false))
    }
}
