/*
 * Saves a multi-choice pick from the male hobby options into the bean's hobby list, the same list
 * the female variant fills, and sends the comma-ended ids to the options dialog.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import picker.CheckBoxListListener
import com.galnovo.main.bean.MyInfoEditItemInfo

class HobbySelectListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val position: Int
) : CheckBoxListListener {

    override fun onResult(resultList: Array<Int>) {
        if (activity.editBean?.hobby == null) activity.editBean?.hobby = ArrayList()
        // Clearing first means a new pick replaces the old hobbies instead of adding to them.
        activity.editBean?.hobby?.clear()

        var ids = ""
        for (index in resultList) {
            activity.editBean?.list?.malehobbys?.get(index)?.let {
                activity.editBean?.hobby?.add(it)
                ids += "${it.id},"
            }
        }
        item.mContent = activity.editBean?.hobby
        activity.showOptionsDialog(15, ids)
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, position)
    }
}
