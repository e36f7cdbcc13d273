package app.evaluation

import app.common.KeyboardWatcher

/** When the keyboard opens over the rating panel, scrolls the comment field into sight. */
class RatingKeyboardListener(private val dialog: EvaluationDialogBase) : KeyboardWatcher.KeyboardListener {
    override fun onKeyboardShown(height: Int) {
        dialog.mScrollView.post(DialogViewBinder(dialog, 1))
    }

    override fun onKeyboardHidden(height: Int) {}
}
