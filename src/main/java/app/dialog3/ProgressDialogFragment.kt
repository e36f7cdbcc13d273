/*
 * Shows a bottom sheet whose title comes from the "title" argument. The sheet's container is
 * transparent, and the sheet cannot be hidden by dragging it or tapping outside.
 */
package app.dialog3

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.res3.LayoutIds
import app.res3.ResIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProgressDialogFragment : BottomSheetDialogFragment() {

    companion object {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, LayoutIds.dialog_progress_before_paying,null)
        // A missing arguments bundle or missing "title" key gives an empty title.
        contentView.findViewById<TextView>(ResIds.tv_dialog_title).text = arguments?.getString("title")?:""
        // setContentView has to run first, because only then does contentView get the bottom-sheet
        // container as its parent. The two casts below would fail on a null parent.
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(false)
        (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        // This and setCanceledOnTouchOutside(false) keep the sheet open until it is dismissed in
        // code or cancelled by the back key.
        BottomSheetBehavior.from(contentView.parent as View)?.setHideable(false)
        return dialog
    }
}
