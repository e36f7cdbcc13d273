/*
 * Payment success dialog built from a layout, with its confirm button handled by a
 * ConfirmClickListener for this fragment. Users can dismiss it with back or an outside tap.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.DensityUtils
import app.res2.R as AppR

class PaySuccessDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val factory = LayoutInflater.from(activity)
        val view = factory.inflate(AppR.layout.dialog_new_pay_success, null)
        view.findViewById<TextView>(AppR.id.confirm_button).setOnClickListener(ConfirmClickListener(this))
        val finalDialog = Dialog(requireActivity(), AppR.style.dialog)
        finalDialog.setContentView(view)
        finalDialog.setCancelable(true)
        finalDialog.setCanceledOnTouchOutside(true)
        val dialogWindow = finalDialog.window
        val lp = dialogWindow?.attributes
        // Only the width is set, to 330 dp in pixels; the height is left unchanged.
        lp?.width = DensityUtils.dp2px(requireActivity(), 330)
        dialogWindow?.setAttributes(lp)
        return finalDialog
    }
}
