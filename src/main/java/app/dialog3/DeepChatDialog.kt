/*
 * Shows a bottom sheet in one of two modes, chosen by the boolean "isAnchor" argument. In anchor
 * mode the group_anchor views are shown and the accept button is hidden; otherwise it is the
 * reverse. Each mode formats its own string resource with the user name and chat price. The
 * accept, later and send buttons only dismiss the sheet, and after the content is set the sheet
 * container's background is cleared to transparent.
 */
package app.dialog3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.common.DebouncedClickListener
import app.res3.LayoutIds
import app.res3.ResIds
import app.res3.StringIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DeepChatDialog : BottomSheetDialogFragment() {

    override fun onCancel(dialog: DialogInterface) {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(getContext(), LayoutIds.dialog_deep_chat, null)
        val tvContent = view.findViewById<TextView>(ResIds.tv_dialog_content)
        val btnAccept = view.findViewById<Button>(ResIds.btn_dialog_accept)
        val btnLater = view.findViewById<Button>(ResIds.btn_dialog_later)
        val btnSend = view.findViewById<Button>(ResIds.btn_dialog_send)
        val groupAnchor = view.findViewById<Group>(ResIds.group_anchor)
        // This is null when there are no arguments, and the checks below treat that as false,
        // which selects audience mode.
        val isAnchor = arguments?.getBoolean("isAnchor", false)
        val userName = arguments?.getString("userName", "") ?: ""
        // Bundle.getString with a default returns that default for a missing or null value, so the
        // price is "100" unless one is given.
        val chatPrice = arguments?.getString("chatPrice", "100") ?: "100"
        groupAnchor.setVisibility(if (isAnchor ?: false) View.VISIBLE else View.GONE)
        btnAccept.setVisibility(if (isAnchor ?: false) View.GONE else View.VISIBLE)
        val content = if (isAnchor ?: false) {
            val fmt = getString(StringIds.match_deep_chat_anchor)
            // Both resources receive the name first and the price second. With no arguments, this
            // formats "" and "100".
            String.format(fmt, userName, chatPrice)
        } else {
            val fmt = getString(StringIds.match_deep_chat_audience)
            String.format(fmt, userName, chatPrice)
        }
        tvContent.text = content
        btnAccept.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                dismiss()
            }
        })
        btnLater.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                dismiss()
            }
        })
        btnSend.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                dismiss()
            }
        })
        dialog.setContentView(view)
        // This must follow setContentView, because the view has no parent before it.
        val parent = view.parent as View
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        BottomSheetBehavior.from(view.parent as View)
        return dialog
    }

    companion object {

        @JvmField
        val DEFAULT_FLAG: Int = 0
    }
}
