package app.match

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the appeal's length counter ("12/500") and whether it may be sent (some text) in step with
 * the input.
 */
class ContentTextWatcher(private val fragment: AppealFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val length = s?.trim()?.length ?: 0
        fragment.contentLengthView.text = "$length/500"
        fragment.enabled = length > 0
        fragment.submitButton.isEnabled = length > 0
    }
}
