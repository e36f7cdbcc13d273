package app.evaluation

import android.view.View

/** The rating panel's close button: ends the rating without sending it. */
class CloseClickListener(private val dialog: EvaluationDialogBase) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.finishEvaluation()
    }
}
