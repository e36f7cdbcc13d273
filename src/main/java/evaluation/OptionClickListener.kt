/*
 * Toggles one rating label in the dialog's shared options on each tap and shows the new state on
 * the chip.
 */
package evaluation

import android.view.View
import app.evaluation.EvaluationDialogBase
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.one.bean.EvaV3OptionsInfo

/** A label chip of the rating panel: picks or unpicks [label]. */
class OptionClickListener(
    private val label: EvaV3OptionsInfo.Label,
    private val view: OhRoundTextView,
    private val dialog: EvaluationDialogBase
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // remove returns true when the label was already there, so a second tap unpicks it.
        val picked = !dialog.options.remove(label)
        if (picked) dialog.options.add(label)
        view.isSelected = picked
        view.alpha = if (picked) 1f else 0.6f
    }
}
