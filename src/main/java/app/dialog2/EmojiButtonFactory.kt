/*
 * Builds one rounded grey text button for each emoji string and appends it to a horizontal
 * container. Because the factory is a (String) -> Unit, a caller can pass it straight to a forEach
 * over emoji strings. Each button gets a SubmitTextClickListener that holds the shared dialog and
 * that button.
 */
package app.dialog2

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable

import app.common.DensityUtils
import app.res2.R

class EmojiButtonFactory(
    private val activity: FragmentActivity,
    private val container: LinearLayout,
    private val dialog: CommentInputDialog
) : ((String) -> Unit) {
    
    override fun invoke(emoji: String) {
        val emojiBtn = OhRoundTextView(activity)
        emojiBtn.setPadding(
            DensityUtils.dp(activity, 12), 0,
            DensityUtils.dp(activity, 12), 0
        )
        // The cast relies on OhRoundTextView using an OhRoundViewDrawable as its background. A
        // 13dp corner radius on a 25dp-high button gives fully rounded ends.
        val drawable: OhRoundViewDrawable = emojiBtn.background as OhRoundViewDrawable
        drawable.setBgData(ColorStateList.valueOf(activity.getColor(R.color.color_f6f6f6)))
        drawable.cornerRadius = DensityUtils.dp(activity, 13).toFloat()
        emojiBtn.includeFontPadding = false
        emojiBtn.textSize = 13f
        emojiBtn.gravity = Gravity.CENTER
        emojiBtn.text = emoji
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            DensityUtils.dp(activity, 25)
        )
        lp.marginEnd = DensityUtils.dp(activity, 6)
        // Buttons appear in call order, each followed by a 6dp end margin.
        container.addView(emojiBtn, lp)
        emojiBtn.setOnClickListener(SubmitTextClickListener(dialog, emojiBtn))
    }
}
