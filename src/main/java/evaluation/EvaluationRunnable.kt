package evaluation

import android.view.View
import app.evaluation.EvaluationDialogBase

/** Scrolls the rating panel to its end once the labels and comment field have been revealed. */
class EvaluationRunnable(private val dialog: EvaluationDialogBase, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) dialog.mScrollView.fullScroll(View.FOCUS_DOWN)
    }
}
