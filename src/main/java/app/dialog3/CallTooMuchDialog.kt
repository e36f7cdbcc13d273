/*
 * Shows a fixed notice whose text comes from the "CALL_TOO_MUCH_TIPS" argument that newInstance
 * sets. onCreateDialog inflates the layout, fills in the description, attaches
 * DismissClickListener to the confirm button and builds a plain Dialog that ignores outside
 * touches, cancel and the back key.
 */
package app.dialog3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.DensityUtils
import app.common.ScreenInfo
import app.res3.LayoutIds
import app.res3.ResIds
import app.res3.StyleRes
import callbacks.BundleUtils

class CallTooMuchDialog : DialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance( tips: String): CallTooMuchDialog {
            val dialog = CallTooMuchDialog()
            val args = BundleUtils.create("CALL_TOO_MUCH_TIPS", tips)
            dialog.setArguments(args)
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_anchor_call_too_much, null)
        arguments?.let {
            // With no arguments at all, the layout's own text stays. With arguments but no such
            // key, the description is set to an empty string.
            val tips = it.getString("CALL_TOO_MUCH_TIPS", "")
            view.findViewById<TextView>(ResIds.anchor_call_too_much_dialog_desc).text = tips
        }
        view.findViewById<TextView>(ResIds.anchor_call_too_much_dialog_confirm_button).setOnClickListener(DismissClickListener(this))
        // Needs an attached activity: if getActivity() returns null, this throws.
        val dialog = Dialog(getActivity()!!, StyleRes.dialog)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.getWindow()
        val params = window?.attributes
        // Width is the screen width minus dp2px of 44. For example, if dp2px gives 132, a
        // 1080-pixel screen yields 948.
        params?.width = ScreenInfo.getInstance().screenWidth - DensityUtils.dp2px(getActivity(), 44)
        if (window != null) {
            window.attributes = params
        }
        dialog.setOnKeyListener(BackKeyListener())
        return dialog
    }

    // Swallows the back key so the dialog cannot be closed with it.
    class BackKeyListener : DialogInterface.OnKeyListener {

        override fun onKey( dialog: DialogInterface?,  keyCode: Int,  event: KeyEvent?): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
