/*
 * Bottom-sheet fragment for typing a comment of up to 140 characters, with an optional row of
 * quick phrases and emoji. The arguments built by newInstance decide whether the quick-word row
 * shows, what the starting text is and what the hint is. onCreateDialog reads them and wires a
 * text watcher that trims overflow and refreshes the counter and send button; onStart then expands
 * the sheet. Text leaves through listener: onSubmit gets the trimmed text from the send button,
 * and onDismissed fires when the sheet closes. appendText lets outside code add text to a created
 * dialog under the same 140 limit.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.common.DebouncedClickListener
import app.common.ViewHelper
import app.res2.R as AppR
import app.text.TextFormatUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable

class CommentInputDialog : BottomSheetDialogFragment() {

    lateinit var editText: EditText
    /**
     * Set only when a non-empty hint argument was applied; onDismiss then reports an empty string
     * instead of the typed text.
     */
    var hintShown = false

    lateinit var contentLengthView: TextView
    lateinit var sendButton: TextView

    /**
     * Last enabled state painted on the send button; it is null until the first call, so the first
     * updateSendButton always repaints.
     */
    var sendEnabled: Boolean? = null

    /**
     * Repaints the send button only when the enabled state changes. The button background must be
     * an OhRoundViewDrawable or the cast throws.
     */
    fun updateSendButton(enabled: Boolean) {
        if (sendEnabled != enabled) {
            val bg = sendButton.background as OhRoundViewDrawable
            bg.setBgData(
                ColorStateList.valueOf(
                    requireActivity().getColor(
                        if (enabled) AppR.color.common_dialog_confirm_button_bg_color else AppR.color.color_DDDDDD
                    )
                )
            )
            sendEnabled = enabled
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the comment sheet style when attached to an activity; otherwise it falls back to
        // the base dialog, cast to BottomSheetDialog.
        val bottomSheetDialog = if (activity != null) {
            BottomSheetDialog(requireActivity(), AppR.style.CommentBottomSheetStyle)
        } else {
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        }

        val view = View.inflate(context, AppR.layout.dialog_feed_comment_input, null)

        val quickWordsArea: View = view.findViewById(AppR.id.quick_words_area)

        // Missing arguments or a missing flag both count as false and hide the row.
        if (this.arguments?.getBoolean(NEED_SHOW_QUICK_WORDS, false) == true) {
            quickWordsArea.visibility = View.VISIBLE
            val quickWordsContainer: LinearLayout = view.findViewById(AppR.id.quick_words_container)
            // Four localized phrases and six emoji strings are passed in this order, and both
            // helpers get the container and this fragment.
            activity?.let { activity ->
                val addText = AddTagTextAction(activity, quickWordsContainer, this)
                val addEmoji = EmojiButtonFactory(activity, quickWordsContainer, this)
                addText(getString(AppR.string.feed_comment_quick_word_awesome))
                addText(getString(AppR.string.feed_comment_quick_word_good))
                addEmoji("\ud83d\udc4d")
                addText(getString(AppR.string.feed_comment_quick_word_wow))
                addEmoji("\u2764\ufe0f")
                addEmoji("\ud83d\ude0d")
                addText(getString(AppR.string.feed_comment_quick_word_attractive))
                addEmoji("\ud83d\ude18")
                addEmoji("\ud83d\ude02")
                addEmoji("\ud83d\ude1d")
            }
        } else {
            quickWordsArea.visibility = View.GONE
        }
        editText = view.findViewById(AppR.id.editText)
        val currentContent = this.arguments?.getString(CURRENT_CONTENT)
        val hint = this.arguments?.getString(HINT)
        // The starting text is set before the watcher is attached, so it does not fire the
        // watcher, which needs contentLengthView, assigned further down.
        editText.setText(currentContent ?: "")
        // Puts the cursor after any existing text.
        editText.setSelection(editText.text?.length ?: 0)
        editText.requestFocus()
        if (!TextUtils.isEmpty(hint)) {
            editText.hint = hint
            hintShown = true
        }
        editText.addTextChangedListener(object : TextWatcher {
            // 记录光标的位置
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                selectionStart = editText.selectionStart
                selectionEnd = editText.selectionEnd
                // Example: typing one character at the end of 140 characters gives 141 with the
                // cursor at 141, so delete(140, 141) removes it. With the cursor at position 0
                // nothing is removed.
                if (editable.length > 140) {
                    if (selectionStart > 0) {
                        editable.delete(selectionStart - 1, selectionEnd)
                        // Assigning the text fires this watcher again; for a single extra
                        // character the nested call sees 140 characters and skips this branch.
                        editText.text = editable
                        //设置EditText的光标在最后端
                        editText.setSelection(editable.length)
                    }
                }
                // The counter and send state use the trimmed length while the 140 limit uses the
                // raw length, so "  hi " shows 2/140.
                val realText = editable.toString().trim()
                val len = realText.length
                contentLengthView.text = "$len/140"
                updateSendButton(len > 0)
            }
        })
        contentLengthView = view.findViewById(AppR.id.content_length)
        // The first counter uses the untrimmed length of the starting content, or 0 when there is
        // none.
        TextFormatUtil.setCountText(
            StringBuilder(),
            currentContent?.length ?: 0,
            "/140", contentLengthView
        )
        sendButton = view.findViewById(AppR.id.send_button)
        ViewHelper.expandTouchArea(sendButton, 20)
        sendButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Only non-blank text is submitted, trimmed; this handler does not dismiss the
                // sheet itself.
                val realText = editText.text.toString().trim()
                if (!TextUtils.isEmpty(realText)) {
                    listener?.onSubmit(realText)
                }
            }
        })
        // Unlike the watcher, this tests the untrimmed content, so whitespace-only content starts
        // enabled, while the click handler still ignores it.
        updateSendButton(!(currentContent == null || currentContent.isEmpty()))
        bottomSheetDialog.setContentView(view)
        // After setContentView the inflated view sits in the sheet's container; clearing that
        // parent's background leaves only the layout's own background visible.
        val parent = view.parent as View
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        return bottomSheetDialog
    }

    interface CommentListener {
        fun onSubmit(text: String)
        fun onDismissed(dialog: DialogInterface, text: String)
    }

    var listener: CommentListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val callback = listener ?: return
        // editText is assigned in onCreateDialog, so this relies on the dialog having been
        // created.
        callback.onDismissed(dialog, if (hintShown) "" else editText.text.toString())
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog
        // design_bottom_sheet is the Material sheet container; setting it to expanded on start
        // shows the whole sheet at once.
        val container = dialog.delegate.findViewById<View>(AppR.id.design_bottom_sheet) as FrameLayout?
        if (container != null) {
            BottomSheetBehavior.from(container).setState(
                BottomSheetBehavior.STATE_EXPANDED
            )
        }
    }

    companion object {
        private const val NEED_SHOW_QUICK_WORDS = "needShowQuickWords"
        private const val CURRENT_CONTENT = "currentContent"
        private const val HINT = "hint"

        /**
         * Requires a dialog whose onCreateDialog has run. Text is appended whole or not at all:
         * 135 characters plus 6 gives 141, so nothing changes.
         */
        fun appendText(dialog: CommentInputDialog, content: String) {
            val nowLen = dialog.editText.text.length
            val aimCount = nowLen + content.length
            if (aimCount <= 140) {
                // setText fires the watcher, which sets a trimmed count; the next lines then
                // overwrite it with the untrimmed total and an enabled button.
                dialog.editText.setText(StringBuilder().append(dialog.editText.text).append(content).toString())
                dialog.editText.setSelection(dialog.editText.text?.length ?: 0)
                dialog.contentLengthView.text = "$aimCount/140"
                dialog.updateSendButton(true)
            }
        }

        /**
         * Null content or hint is stored as null and later read back as no starting text or no
         * hint.
         */
        fun newInstance(showQuickWords: Boolean, currentContent: String?, hint: String?): CommentInputDialog {
            val args = Bundle()
            args.putBoolean(NEED_SHOW_QUICK_WORDS, showQuickWords)
            args.putString(CURRENT_CONTENT, currentContent)
            args.putString(HINT, hint)
            val fragment = CommentInputDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
