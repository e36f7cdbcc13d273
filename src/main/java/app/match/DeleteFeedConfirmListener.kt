package app.match

import androidx.fragment.app.DialogFragment
import app.api.UserApi

/** The confirm side of "delete this feed" in HostFragment: closes the dialog and deletes the feed at [position]. */
class DeleteFeedConfirmListener(
    private val fragment: HostFragment,
    private val position: Int,
    private val feedId: String?,
) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        UserApi.deleteFeed(feedId, DeleteFeedCallback(fragment, position, fragment.activity))
    }
}
