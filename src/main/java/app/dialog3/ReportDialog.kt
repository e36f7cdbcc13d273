/*
 * Shows a bottom sheet of report options that the caller supplies through
 * OnOptionSelectedListener. It shows either the option list or a loading view. onCreateDialog
 * inflates the layout, keeps the content area and loading view in fields, and binds a check-list
 * adapter to the options container. It then calls refreshOptions, which asks the listener for
 * options. Because refreshOptions is public and reads the listener each time, it can be called
 * again after the dialog exists to swap the loader for the list.
 */
package app.dialog3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.res3.LayoutIds
import app.res3.ResIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.custom.EdithLoadingView
import com.galnovo.common.custom.checklist.EdithCheckListAdapter

class ReportDialog : BottomSheetDialogFragment() {

    @JvmField
    var adapter: EdithCheckListAdapter<ReportOptionsBeanV2.ReportOption>? = null
    /**
     * Only newInstance sets this plain field. A fragment recreated by the system has it null, so
     * refreshOptions finds no options and shows only the loader.
     */
    @JvmField
    var actionListener: OnOptionSelectedListener? = null

    @JvmField
    var loadingView: EdithLoadingView? = null
    @JvmField
    var contentArea: NestedScrollView? = null

    companion object {
        @JvmStatic
        fun newInstance(actionListener: OnOptionSelectedListener): ReportDialog {
            val dialog = ReportDialog()
            dialog.actionListener = actionListener
            return dialog
        }
    }

    /**
     * The dialog uses this as a data source through getReportOptions as well as a receiver of
     * choices. onOptionSelected is reached through the item binder, which gets this dialog.
     */
    interface OnOptionSelectedListener {
        fun onOptionSelected(option: ReportOptionsBeanV2.ReportOption)
        fun getReportOptions(): ReportOptionsBeanV2?
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_report_v3, null)

        val reportOptionsContainer: LinearLayout = contentView.findViewById(ResIds.report_v3_dialog_report_options_container)
        contentArea = contentView.findViewById(ResIds.report_v3_dialog_content_area)
        loadingView = contentView.findViewById(ResIds.report_v3_dialog_loadingView)

        // With no activity, no adapter is made and refreshOptions is not called. Both views then
        // keep the visibility set in the layout.
        activity?.let {
            adapter = EdithCheckListAdapter(it)
            adapter?.setItemViewBinder(ReportOptionItemBinder(this, LayoutIds.item_report_option_v3))
            adapter?.attachToCheckHostView(reportOptionsContainer)
            refreshOptions()
        }

        contentView.findViewById<ImageView>(ResIds.report_v3_dialog_cancel_button).setOnClickListener(ReportCancelListener(this))
        
        dialog.setContentView(contentView)

        (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        return dialog
    }

    /**
     * Exactly one of the content area and the loading view is visible after each call.
     */
    fun setContentVisible(visible: Boolean) {
        if (visible) {
            contentArea?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
        } else {
            contentArea?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
        }
    }

    fun refreshOptions() {
        val reportOptions = actionListener?.getReportOptions()?.options
        // An empty option list still counts as data and shows the content area. Only null shows
        // the loader.
        if (reportOptions != null) {
            setContentVisible(true)
            adapter?.setMData(reportOptions)
        } else {
            // 没有选项数据时显示加载视图
            setContentVisible(false)
        }
    }
}
