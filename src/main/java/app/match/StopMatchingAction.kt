package app.match

import androidx.fragment.app.DialogFragment

/** The cancel button of the permission prompt of [fragment]: no camera or microphone, so matching stops. */
class StopMatchingAction(private val fragment: MatchPageLoadingFragment) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        MatchPageLoadingFragment.stopMatching(fragment)
    }
}
