package app.match

import android.content.Intent
import android.view.View
import app.common.AppRouter
import app.common.DebouncedClickListener
import com.galnovo.main.activity.TopicStoryActivity

/**
 * Clicks on a full-screen feed page (FeedDetailFragment): 0 the publisher's avatar opens their home,
 * 1 the topic opens its feeds, 2 the like button and 3 the like count like or unlike, 4 the comment
 * count opens the comments, 5 the gift button and 6 the gift count open the gift dialog.
 */
class FeedDetailClickListener(private val fragment: FeedDetailFragment, private val kind: Int) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val feedInfo = fragment.feedInfo ?: return
        when (kind) {
            0 -> AppRouter.navigateToUserHome(feedInfo.user?.id, false, "FeedDetailFragment")
            1 -> {
                val intent = Intent(fragment.activity, TopicStoryActivity::class.java)
                intent.putExtra("topicId", feedInfo.topic)
                intent.putExtra("topicName", feedInfo.topicname)
                fragment.startActivity(intent)
            }
            2, 3 -> fragment.toggleLike(false)
            4 -> FeedCommentClickListener(fragment).onNoDoubleClick(v)
            5, 6 -> FeedDetailFragment.showChatGiftDialog(fragment)
        }
    }
}
