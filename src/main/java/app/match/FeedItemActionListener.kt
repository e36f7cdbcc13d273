/*
 * Responds to taps on items in the host fragment's feed list. A plain item tap opens
 * FeedDetailActivity with the FeedInfo under the BUNDLE_FEED_INFO extra. Video and image taps both
 * go through HostFragment.performFeedAction. A delete tap first shows a confirm dialog.
 */
package app.match

import android.content.Intent
import app.dialog3.ConfirmDialog
import app.res2.AppResources
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.FeedPublishActivity
import com.galnovo.main.adapter.MyFeedsAdapter
import com.galnovo.main.bean.FeedInfo

/**
 * Handles user actions on the items of the host fragment's feed list.
 */
class FeedItemActionListener(val fragment: HostFragment) : MyFeedsAdapter.FeedActionListener {
    override fun onItemClick(feedInfo: FeedInfo, position: Int) {
        val intent = Intent(fragment.activity, FeedDetailActivity::class.java)
        intent.putExtra("BUNDLE_FEED_INFO", feedInfo)
        fragment.startActivity(intent)
    }

    override fun onLikeClick(feedInfo: FeedInfo, position: Int) {

    }

    override fun onCommentClick(feedInfo: FeedInfo, position: Int) {

    }

    /**
     * Deletion only happens through the confirm dialog. DeleteFeedConfirmListener gets the position
     * and feed id, and cancel uses the shared FeedPublishActivity.FeedPublishDismissAction.
     */
    override fun onDeleteClick(feedInfo: FeedInfo, position: Int) {
        val feedId = feedInfo.id
        val title = fragment.getString(AppResources.StringRes.my_feed_delete_confirm_tips_title)
        val desc = fragment.getString(AppResources.StringRes.my_feed_delete_confirm_tips_desc)
        val left = fragment.getString(AppResources.StringRes.cancel)
        val right = fragment.getString(AppResources.StringRes.delete)
        val onClose = FeedPublishActivity.FeedPublishDismissAction
        val onConfirm = DeleteFeedConfirmListener(fragment, position, feedId)
        val dialog = ConfirmDialog()
        dialog.title = title
        dialog.description = desc
        dialog.cancelText = left
        dialog.confirmText = right
        dialog.onCancelCallback = onClose
        dialog.onConfirmCallback = onConfirm
        // The dialog goes on the child fragment manager, so it belongs to the host fragment rather
        // than to the activity.
        dialog.show(fragment.childFragmentManager, "CommonConfirmDialog")
    }

    override fun onVideoClick(feedInfo: FeedInfo, position: Int) {
        // A video passes its item position second and 0 third, the same argument order
        // onImageClick uses for an item and an image.
        HostFragment.performFeedAction(fragment, position, 0)
    }

    override fun onImageClick(feedInfo: FeedInfo, position: Int, feedPosition: Int) {
        // Here position is the image within the item and feedPosition is the item in the list, so
        // the two swap places: image 2 of item 5 becomes performFeedAction(fragment, 5, 2).
        HostFragment.performFeedAction(fragment, feedPosition, position)
    }

}
