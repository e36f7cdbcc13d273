/*
 * Presents a bottom sheet whose title, content and confirm label come from the "title", "content"
 * and "buttonText" arguments, each falling back to an empty string. A second button appears only
 * when the session user's IP country code equals "IN". That button logs an analytics event and
 * then runs the same onConfirmClick callback as the confirm button. After the content is set, the
 * sheet container's background is cleared to transparent.
 */
package app.dialog3

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.common.DebouncedClickListener
import app.res3.AppSession
import app.res3.LayoutIds
import app.res3.ResIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

class CommonBottomSheetDialog : BottomSheetDialogFragment() {

    @JvmField
    var onConfirmClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, LayoutIds.dialog_common_sheet, null)
        val tvTitle = view.findViewById<TextView>(ResIds.tv_dialog_title)
        val tvContent = view.findViewById<TextView>(ResIds.tv_dialog_content)
        val btnConfirm = view.findViewById<Button>(ResIds.btn_dialog_confirm)
        val btnOther = view.findViewById<Button>(ResIds.btn_dialog_other)
        val title = arguments?.getString("title") ?: ""
        tvTitle.text = title
        val content = arguments?.getString("content") ?: ""
        tvContent.text = content
        val buttonText = arguments?.getString("buttonText") ?: ""
        btnConfirm.text = buttonText
        val ipCountryCode = AppSession.getInstance().getUser().getIpCountryCode()
        // A null country code fails the equality test, so the button stays hidden.
        btnOther.visibility = if ("IN" == ipCountryCode) View.VISIBLE else View.GONE
        btnConfirm.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                val c = this@CommonBottomSheetDialog.onConfirmClick
                c?.invoke()
            }
        })
        btnOther.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // When the fragment is detached, the event is skipped, but the callback below
                // still runs.
                this@CommonBottomSheetDialog.context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("fire_ai_pay_btn", null)
                }
                val c = this@CommonBottomSheetDialog.onConfirmClick
                c?.invoke()
            }
        })
        dialog.setContentView(view)
        // The view has a parent only after setContentView, so this step must stay after that call.
        val parent = view.parent as View
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        BottomSheetBehavior.from(view.parent as View)
        return dialog
    }
}
