/*
 * Routes item actions from MyFeedsAdapter on the user's own feed list. A tap on the item opens
 * FeedDetailActivity with the FeedInfo. Image and video taps open the story view through
 * MyFeedsActivity.launchStoryActivity, and delete asks for confirmation first. Like and comment
 * taps do nothing.
 */
package app.callback2

import android.content.Intent
import app.dialog3.ConfirmDialog
import app.match.DismissDialogFunction
import app.res2.StringRes
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.MyFeedsActivity
import com.galnovo.main.adapter.MyFeedsAdapter
import com.galnovo.main.bean.FeedInfo

class MyFeedsActionListener(val activity: MyFeedsActivity) : MyFeedsAdapter.FeedActionListener {
    override fun onItemClick(item: FeedInfo, position: Int) {
        val intent = Intent(activity, FeedDetailActivity::class.java)
        intent.putExtra("BUNDLE_FEED_INFO", item)
        activity.startActivity(intent)
    }
    override fun onImageClick(item: FeedInfo, position: Int, photoIndex: Int) {
        // Passes photoIndex as the second argument and the item position as the third.
        MyFeedsActivity.launchStoryActivity(activity, photoIndex, position)
    }

    override fun onVideoClick(item: FeedInfo, position: Int) {
        MyFeedsActivity.launchStoryActivity(activity, position, 0)
    }

    override fun onLikeClick(item: FeedInfo, position: Int) {
    }

    override fun onCommentClick(item: FeedInfo, position: Int) {
    }

    override fun onDeleteClick(item: FeedInfo, position: Int) {
        // The id and the position are captured now and handed to FeedDeleteAction, which runs only
        // if the user confirms.
        val fid = item.id
        val confirmDialog = ConfirmDialog.newInstance(activity.getString(StringRes.my_feed_delete_confirm_tips_title),
                activity.getString(StringRes.my_feed_delete_confirm_tips_desc),
                activity.getString(StringRes.cancel),
                activity.getString(StringRes.delete),
                DismissDialogFunction, FeedDeleteAction(activity, position, fid)
        )
        // The dialog is shown through the activity's fragment manager under the tag
        // "CommonConfirmDialog".
        confirmDialog.show(activity.supportFragmentManager, "CommonConfirmDialog")
    }
}
