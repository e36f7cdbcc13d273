/*
 * Shows a bottom sheet of string choices as checkable rows, in single-choice or capped
 * multi-choice mode, and returns the indices the user picked. newInstance packs mode, title,
 * items, preselected texts and cap into arguments. onCreateDialog reads them and builds one
 * CheckBoxItemView per item, tagged with its index. Every tap goes through an interceptor that
 * keeps selectedItems in step. updateConfirmButton enables confirm only while something is
 * selected. Confirm passes the tags to listener.onResult before dismissing, and onDismiss then
 * also notifies listener.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common.DebouncedClickListener
import app.common.DensityUtil
import app.common.StringResolver
import app.common.ToastUtil
import picker.CheckBoxListListener
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnovo.main.custom.CheckBoxItemView

class CheckBoxListDialog : BottomSheetDialogFragment() {
    var listener: CheckBoxListListener? = null
    lateinit var confirmButton: TextView
    private var maxCount: Int = 0
    private var isSingle = true
    /**
     * Rows currently selected, in the order they were added. The confirm result follows this
     * order, not the list order.
     */
    private val selectedItems: ArrayList<CheckBoxItemView> = arrayListOf()
    private var title: String? = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val v: View = View.inflate(context, LayoutRes.dialog_my_info_edit_check_box_list, null)
        val titleTextView = v.findViewById<TextView>(IdRes.my_info_edit_check_box_list_dialog_title)
        confirmButton =
            v.findViewById<TextView>(IdRes.my_info_edit_check_box_list_dialog_submit_button)

        // When arguments exist but lack the key, getBoolean gives false. The true default applies
        // only when there are no arguments at all.
        isSingle = arguments?.getBoolean("isSingle") ?: true
        title = arguments?.getString("title") ?: ""
        titleTextView.text = title

        // getInt gives 0 for a missing key. With a cap of 0, every new pick in multi mode is
        // refused.
        maxCount = arguments?.getInt("maxCount") ?: 0

        // items is required; without it this cast fails.
        val items: Array<String> = arguments?.getStringArray("items") as Array<String>
        val currentItems: Array<String>? = arguments?.getStringArray("currentItems")

        val container: LinearLayout =
            v.findViewById(IdRes.my_info_edit_check_box_list_dialog_check_box_items_container)


        for (i in items.indices) {
            val text = items[i]
            val item = CheckBoxItemView(activity, !isSingle, text)
            item.mInterceptor = (object : CheckBoxItemView.CheckBoxCheckInterceptor {
                override fun onInterceptCheckBoxCheck(item: CheckBoxItemView): Boolean {
                    // Single mode unmarks all earlier picks and keeps only this row, so
                    // selectedItems never holds more than one. Tapping the already selected row
                    // clears it and adds it back.
                    if (isSingle) {
                        if (selectedItems.isNotEmpty()) {
                            for (selectedItem in selectedItems) {
                                selectedItem.mIsSelected = false
                            }
                            selectedItems.clear()
                        }
                        selectedItems.add(item)
                        updateConfirmButton()
                    } else {
                        // Multi mode removes a row that is already selected. Otherwise it adds the
                        // row only while below the cap: with maxCount 3 and 3 picks, a fourth is
                        // refused.
                        if (item.mIsSelected) {
                            selectedItems.remove(item)
                        } else {
                            if (maxCount <= selectedItems.size) {
                                var tip = 0
                                // The title picks a specific limit message for two known lists.
                                // Any other title gets a generic message with maxCount filled in.
                                when (title) {
                                    StringResolver.getString(StringRes.my_info_edit_item_title_my_interest) -> {
                                        tip = StringRes.interest_label_add_max
                                    }

                                    StringResolver.getString(StringRes.my_info_edit_item_title_my_special) -> {
                                        tip = StringRes.impress_label_add_max
                                    }

                                    else -> {
                                        ToastUtil.show(
                                            getString(
                                                StringRes.select_up_to_max,
                                                maxCount.toString()
                                            )
                                        )
                                        return true
                                    }
                                }
                                ToastUtil.show(tip)
                                // Refused picks return true without touching selectedItems. Added
                                // or removed rows fall through to false.
                                return true
                            } else {
                                selectedItems.add(item)
                            }
                        }
                        updateConfirmButton()
                    }
                    return false
                }

            })
            // The tag is the row's index in items, and it is what confirm reports.
            item.setTag(i)
            // Preselection matches by text, so every row whose text appears in currentItems starts
            // selected and is queued in list order.
            if (currentItems?.contains(text) == true) {
                item.mIsSelected = true
                selectedItems.add(item)
            }
            container.addView(item)
        }

        // Lists of 12 or more rows get a blank 60 dp view after the last row.
        if (items.size >= 12) {
            val space = View(activity)
            space.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(60)
            )
            container.addView(space)
        }
        // Sets the starting enabled state from the preselected rows, before any tap.
        updateConfirmButton()

        confirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // With nothing selected, a tap does nothing and the sheet stays open.
                if (selectedItems.isNotEmpty()) {
                    val selectedPositions = Array(selectedItems.size) { position ->
                        selectedItems[position].getTag() as Int
                    }
                    listener?.onResult(selectedPositions)
                    dismiss()
                }
            }
        })

        dialog.setContentView(v)
        val parent = v.parent as View
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(v.parent as View)
        return dialog
    }

    private fun updateConfirmButton() {
        confirmButton.setEnabled(selectedItems.isNotEmpty())
        confirmButton.invalidate()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss(dialog)
    }

    companion object {
        /**
         * Build the dialog here rather than with the constructor, so the arguments that
         * onCreateDialog reads are present.
         */
        fun newInstance(
            isSingle: Boolean,
            title: String,
            items: Array<String?>,
            currentItems: Array<String?>,
            maxCount: Int
        ): CheckBoxListDialog {
            val dialog = CheckBoxListDialog()
            val args = Bundle()
            args.putBoolean("isSingle", isSingle)
            args.putString("title", title)
            args.putStringArray("items", items)
            args.putStringArray("currentItems", currentItems)
            args.putInt("maxCount", maxCount)
            dialog.setArguments(args)
            return dialog
        }
    }
}
