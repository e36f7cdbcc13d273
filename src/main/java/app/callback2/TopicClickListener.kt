/*
 * Opens TopicStoryActivity with the topic id and name of the feed shown in FeedDetailActivity.
 */
package app.callback2

import android.content.Intent
import android.view.View
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.TopicStoryActivity

/** The topic label of FeedDetailActivity: opens the topic's feeds. */
class TopicClickListener(private val activity: FeedDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, TopicStoryActivity::class.java)
        // With no feed info both extras are null, yet the topic screen still opens.
        intent.putExtra("topicId", activity.feedInfo?.topic)
        intent.putExtra("topicName", activity.feedInfo?.topicname)
        activity.startActivity(intent)
    }
}
