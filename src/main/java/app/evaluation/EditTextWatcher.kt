package app.evaluation

import android.text.Editable
import android.text.TextWatcher

/** The rating comment: shows its length and lets the rating be sent once something is typed. */
class EditTextWatcher(private val dialog: EvaluationDialogBase) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        dialog.editContentLength.text = text.length.toString()
        dialog.setSubmitEnabled(text.trim().isNotEmpty())
    }
}
