package app.callback2

import android.view.View
import android.widget.TextView
import com.galnovo.main.activity.FeedDetailActivity

/** A quick word or emoji chip of FeedDetailActivity: adds its text to the comment draft. */
class EmojiTagClickListener(private val activity: FeedDetailActivity, private val chip: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        FeedDetailActivity.setCommentText(activity, chip.text.toString())
    }
}
