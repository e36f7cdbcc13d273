/*
 * Shows a bottom sheet for editing one short text, prefilled from the "currentContent" argument,
 * and hands the trimmed result to listener. onCreateDialog builds the sheet and adds a text
 * watcher that caps the text at 50 characters and toggles the submit button. onStart then forces
 * the sheet fully open. Submitting calls listener.onSubmit and dismisses, so onDismiss then also
 * reports to listener.onDismiss. listener may stay null, and then nothing is reported.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.common.DebouncedClickListener
import app.listener.MyInfoEditListener
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StyleRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AboutMeEditDialog : BottomSheetDialogFragment() {
    var listener: MyInfoEditListener? = null
    lateinit var editText: EditText
    lateinit var submitButton: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: BottomSheetDialog? = null
        val activity: Context? = activity
        if (activity != null) {
            dialog = BottomSheetDialog(activity, StyleRes.CommentBottomSheetStyle)
        } else {
            // Without an attached activity, it falls back to the base fragment's own dialog, cast
            // to BottomSheetDialog.
            dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        }
        val v = View.inflate(context, LayoutRes.dialog_my_info_edit_about_me, null)
        editText =
            v.findViewById<EditText>(IdRes.my_info_edit_about_me_dialog_editText)
        val currentContent = arguments?.getString("currentContent")
        editText.setText(currentContent ?: "")
        val text = editText.text
        // Puts the cursor after the prefilled text; an empty or missing argument leaves it at 0.
        editText.setSelection(text?.length ?: 0)
        editText.requestFocus()
        val keyListener: EnterKeyListener = EnterKeyListener()
        editText.setOnEditorActionListener(keyListener)
        // The watcher is registered after setText above, so the prefill does not run it. It first
        // runs on user edits, and by then submitButton has been assigned below.
        editText.addTextChangedListener(object : TextWatcher {
            private var selectionStart= 0
            private var selectionEnd= 0
            override fun afterTextChanged(content: Editable) {
                // The button is enabled only when the text has something besides surrounding
                // whitespace.
                submitButton.setEnabled(content.toString().trim()
                    .length > 0)
                submitButton.invalidate()
                selectionStart = editText.selectionStart
                selectionEnd = editText.selectionEnd
                val contentCount = content.length
                // Past 50 characters, it deletes from just before the cursor to the selection end,
                // rewrites the text and moves the cursor to the end. For example, typing a 51st
                // character at position 51 deletes index 50 and leaves 50. The delete and setText
                // are edits too, so they run this watcher again until the length is 50 or the
                // cursor is at 0.
                if (contentCount > 50) {
                    if (selectionStart > 0) {
                        content.delete(selectionStart - 1, selectionEnd)
                        editText.setText(content)
                        editText.setSelection(content.length)
                    }
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        submitButton =
            v.findViewById<TextView>(IdRes.my_info_edit_about_me_dialog_submit_button)
        submitButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (listener != null) {
                    // Sends the trimmed text before dismissing, so listener gets onSubmit first
                    // and onDismiss after it.
                    listener!!.onSubmit(editText.text.trim().toString())
                }
                dismiss()
            }
        })
        // With prefilled text, the button starts enabled because the watcher has not run yet. This
        // check does not trim, so text made only of spaces also enables it.
        if (!TextUtils.isEmpty(currentContent)) {
            submitButton.setEnabled(true)
        }
        dialog.setContentView(v)
        // The content's parent is the sheet container. Clearing its color lets only the inflated
        // layout's own background show.
        val parentView = v.parent as View
        parentView.setBackgroundColor(resources.getColor(android.R.color.transparent))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (null != listener) {
            listener!!.onDismiss(dialog)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog: BottomSheetDialog = getDialog() as BottomSheetDialog
        val bottomSheet = dialog
            .findViewById<FrameLayout>(IdRes.design_bottom_sheet)
        // The sheet frame may not be found. When it is, expanding it makes the sheet open at full
        // height instead of its peek height.
        if (null != bottomSheet) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private class EnterKeyListener : TextView.OnEditorActionListener {
        override fun onEditorAction(
            v: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            // Claims the action only when a key event comes with it and that event is Enter. An
            // action arriving with a null event returns false and is not claimed.
            return event?.keyCode == KeyEvent.KEYCODE_ENTER
            // 屏蔽回车键
        }
    }
}
