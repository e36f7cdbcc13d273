/*
 * Runs when the confirm dialog's action fires. It closes the dialog even if its state was already
 * saved, then asks the server to delete the feed, with FeedDeleteCallback handling the reply.
 */
package app.callback2

import androidx.fragment.app.DialogFragment
import app.api.UserApi
import com.galnovo.main.activity.MyFeedsActivity

/**
 * 删除帖子相关接口
 */
class FeedDeleteAction(
    private val activity : MyFeedsActivity,
    private val position : Int,
    private val feedId : String,
) : (DialogFragment) -> Unit {

    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        UserApi.deleteFeed(
            feedId,
            FeedDeleteCallback(activity, position)
        )
    }

}
