package app.evaluation

import android.view.View

/** Shown when the rating labels failed to load: loads them again. */
class ReloadClickListener(private val dialog: EvaluationDialogBase) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.reloadButton.visibility = View.GONE
        dialog.loadOptions()
    }
}
