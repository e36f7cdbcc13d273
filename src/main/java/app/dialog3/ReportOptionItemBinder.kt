/*
 * Binds each report option's name into its check-list row. When a row becomes selected, it reports
 * the adapter's first selected option to the owning ReportDialog's actionListener and then
 * dismisses that dialog.
 */
package app.dialog3

import android.view.View
import android.widget.TextView
import app.res3.ResIds
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.custom.checklist.EdithCheckListAdapter

class ReportOptionItemBinder(@JvmField val dialog: ReportDialog, layoutResId: Int) : EdithCheckListAdapter.CheckItemViewBinder<ReportOptionsBeanV2.ReportOption>(layoutResId) {

    override fun onBindView(itemView: View, position: Int, item: ReportOptionsBeanV2.ReportOption) {
        val tvName = itemView.findViewById<TextView>(ResIds.report_option_content)
        tvName.text = item.name
    }

    override fun onSelectedStateChanged(checkItemView: View?, selected: Boolean) {
        if (!selected) return

        val adapter = dialog.adapter
        // Uses the first entry of the adapter's selection, not the bound item. A null adapter or
        // an empty selection leaves the dialog open.
        val selectedOption = if (adapter != null && (adapter.getSelectedOptions()?.size ?: 0) > 0) {
            adapter.getSelectedOptions()?.get(0)
        } else {
            null
        }

        selectedOption?.let {
            dialog.actionListener?.onOptionSelected(it)
            dialog.dismiss()
        }
    }
}
