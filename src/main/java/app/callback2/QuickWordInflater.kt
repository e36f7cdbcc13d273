package app.callback2

import android.widget.LinearLayout
import com.galnovo.main.activity.FeedDetailActivity

/** Adds one quick word chip to [container]; a quick word is a chip like an emoji tag. */
class QuickWordInflater(activity: FeedDetailActivity, container: LinearLayout) : (String) -> Unit {
    private val chip = EmojiTagInflater(activity, container)

    override fun invoke(it: String) = chip.invoke(it)
}
