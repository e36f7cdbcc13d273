/*
 * Turns a multi-choice language pick into the edited profile. The chosen indexes select entries
 * from the bean's language options and replace the bean's language list, which the row then
 * shares, and their comma-ended ids go to the options dialog.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import picker.CheckBoxListListener
import com.galnovo.main.bean.MyInfoEditItemInfo

class LanguageSelectListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val position: Int
) : CheckBoxListListener {

    override fun onResult(resultList: Array<Int>) {
        if (activity.editBean?.language == null) activity.editBean?.language = ArrayList()
        activity.editBean?.language?.clear()

        var ids = ""
        for (index in resultList) {
            activity.editBean?.list?.languages?.get(index)?.let {
                activity.editBean?.language?.add(it)
                ids += "${it.id},"
            }
        }
        item.mContent = activity.editBean?.language
        activity.showOptionsDialog(6, ids)
    }

    /**
     * Collapses the expanded row once the picker dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, position)
    }
}
