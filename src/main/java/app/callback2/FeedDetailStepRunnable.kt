package app.callback2

import com.galnovo.main.activity.FeedDetailActivity

/**
 * Deferred steps of FeedDetailActivity: 0 likes the feed (opened with a like), 1 shows the gifts tab,
 * 2 closes the gift success dialog, 3 loads the first pages of comments and gifts.
 */
class FeedDetailStepRunnable(private val activity: FeedDetailActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        when (kind) {
            0 -> if (activity.feedInfo?.is_like != 1) activity.likeIcon.performClick()
            1 -> activity.bottomView.viewPager?.currentItem = 1
            2 -> {
                activity.giftSuccessDialog?.dismiss()
                activity.giftSuccessDialog = null
            }
            3 -> {
                CommentLoadMoreCallback(activity).onLoadMore()
                GiftLoadMoreCallback(activity).onLoadMore()
            }
        }
    }
}
