/*
 * Turns a text string into a tappable pill-shaped tag. Each call builds one outlined, centered
 * TextView, appends it to the container, and wires a click listener that hands the view and the
 * input dialog to SubmitTextClickListener. Because the class is a function of String, a caller can
 * invoke one instance once per tag text.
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
import app.res2.ColorRes

class AddTagTextAction(
    private val activity: FragmentActivity,
    private val container: LinearLayout,
    private val dialog: CommentInputDialog
) : (String) -> Unit {
    override fun invoke(text: String) {
        val textView = OhRoundTextView(activity).apply {
            setTextColor(activity.getColor(ColorRes.color_FE3052))
            setPadding(DensityUtils.dpToPx(activity, 12), 0, DensityUtils.dpToPx(activity, 12), 0)
            (background as OhRoundViewDrawable).apply {
                setStroke(DensityUtils.dpToPx(activity, 1), ColorStateList.valueOf(activity.getColor(ColorRes.color_FE3052)))
                // A 13dp radius on a 25dp-high view is more than half the height (12.5dp), so both
                // ends render fully rounded.
                setCornerRadius(DensityUtils.dpToPx(activity, 13).toFloat())
            }
            includeFontPadding = false
            textSize = 13f
            gravity = Gravity.CENTER
            setText(text)
        }
        container.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(activity, 25)).apply {
            marginEnd = DensityUtils.dpToPx(activity, 6)
        })

        textView.setOnClickListener(SubmitTextClickListener(dialog, textView))
    }
}
