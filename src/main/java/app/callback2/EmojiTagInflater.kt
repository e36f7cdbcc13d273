/*
 * Builds one rounded emoji chip for each string passed to invoke and appends it to the given
 * LinearLayout. Because the class is a (String) -> Unit, an instance can be passed straight to a
 * forEach over emoji strings. Each chip gets its own EmojiTagClickListener.
 */
package app.callback2

import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.common.DensityUtils
import app.res2.ColorRes
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable
import com.galnovo.main.activity.FeedDetailActivity

/**
 * Adds one rounded emoji chip to [emojiLayout] for the given emoji string
 * and wires its click listener.
 */
class EmojiTagInflater(
    private val activity: FeedDetailActivity,
    private val emojiLayout: LinearLayout,
) : (String) -> Unit {

    override fun invoke(it: String) {
        OhRoundTextView(activity).apply {
            setPadding(
                DensityUtils.dp2px(activity, 12), 0, DensityUtils.dp2px(activity, 12), 0,
            )
            // The cast requires the chip's background to be an OhRoundViewDrawable; any other
            // background type makes this line throw ClassCastException.
            val drawable = background as OhRoundViewDrawable
            drawable.setBgData(
                ColorStateList.valueOf(ContextCompat.getColor(activity, ColorRes.color_f6f6f6)),
            )
            // A 13dp corner radius is more than half of the 25dp chip height set below, so the
            // chip's short ends come out as full half-circles.
            drawable.setCornerRadius(DensityUtils.dp2px(activity, 13))
            includeFontPadding = false
            textSize = 13f
            gravity = Gravity.CENTER
            text = it
            // The height is fixed at 25dp with a 6dp end margin.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(activity, 25))
                .apply { marginEnd = DensityUtils.dp2px(activity, 6) }
            emojiLayout.addView(this, params)
            // The listener receives this chip, so the handler can act on the exact chip that was
            // tapped.
            setOnClickListener(EmojiTagClickListener(activity, this))
        }
    }
}
