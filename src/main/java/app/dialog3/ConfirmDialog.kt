/*
 * Shows a centered confirm dialog configured through plain fields that newInstance fills in, not
 * through fragment arguments. onCreateDialog hides the title and description views when their text
 * is null or empty. It replaces the button labels only with non-null texts and attaches
 * CancelClickListener and ConfirmClickListener with this fragment. It also makes the dialog
 * non-cancelable at both the Dialog and the fragment level.
 */
package app.dialog3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.DensityUtils
import app.res3.LayoutIds
import app.res3.ResIds
import app.res3.StyleRes

class ConfirmDialog : DialogFragment() {

    @JvmField
    var cancelText: String? = null

    @JvmField
    var confirmText: String? = null

    @JvmField
    var description: String? = null

    @JvmField
    var onCancelCallback: ((DialogFragment) -> Unit)? = null

    @JvmField
    var onConfirmCallback: ((DialogFragment) -> Unit)? = null

    @JvmField
    var title: String? = null

    /** The answer of a confirm dialog as a listener object (app/guide/OnlineStatusConfirmListener). */
    interface ConfirmListener {
        fun onConfirm()

        fun onCancel()
    }

    companion object {

        @JvmStatic
        fun newInstance( title: String,  desc: String,  cancelText: String?,  right: String,  onClose: ((DialogFragment) -> Unit),  onConfirm: ((DialogFragment) -> Unit)): ConfirmDialog {
            val dialog = ConfirmDialog()
            dialog.title = title
            dialog.description = desc
            dialog.cancelText = cancelText
            dialog.confirmText = right
            dialog.onCancelCallback = onClose
            dialog.onConfirmCallback = onConfirm
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_common_confirm, null)
        val titleText = title
        val titleView = view.findViewById<TextView>(ResIds.title)
        // An empty string is treated like null, so passing "" hides the title instead of showing a
        // blank line.
        if (titleText == null || titleText.length == 0) {
            titleView.visibility = View.GONE // 0x8
        } else {
            titleView.text = titleText
        }
        val descriptionText = description
        val descView = view.findViewById<TextView>(ResIds.desc)
        if (descriptionText == null || descriptionText.length == 0) {
            descView.visibility = View.GONE // 0x8
        } else {
            descView.text = descriptionText
        }
        val cancelButton = view.findViewById<TextView>(ResIds.cancel_button)
        val confirmButton = view.findViewById<TextView>(ResIds.confirm_button)
        if (cancelText != null) {
            cancelButton.text = cancelText
        }
        if (confirmText != null) {
            confirmButton.text = confirmText
        }
        cancelButton.setOnClickListener(CancelClickListener(this))
        confirmButton.setOnClickListener(ConfirmClickListener(this))
        val dialog = Dialog(getActivity()!!, StyleRes.dialog)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        // The fragment flag is set as well, because DialogFragment applies its own cancelable flag
        // to its dialog. Left at its default of true, that flag would re-enable cancelling.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.getWindow()
        val params = window?.attributes
        // The width is dp2px of 330, independent of screen width. For example, if dp2px gives 660,
        // the dialog is 660 pixels wide on any screen.
        params?.width = DensityUtils.dp2px(getActivity(), 330)
        if (window != null) {
            window.attributes = params
        }
        return dialog
    }
}
