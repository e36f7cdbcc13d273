/*
 * Saves a multi-choice pick from the female hobby options into the bean's hobby list, points the
 * row at that list and sends the comma-ended ids to the options dialog.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import picker.CheckBoxListListener
import com.galnovo.main.bean.MyInfoEditItemInfo

class FemaleHobbySelectListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val position: Int
) : CheckBoxListListener {

    override fun onResult(resultList: Array<Int>) {
        if (activity.editBean?.hobby == null) activity.editBean?.hobby = ArrayList()
        activity.editBean?.hobby?.clear()

        var ids = ""
        for (index in resultList) {
            activity.editBean?.list?.femalehobbys?.get(index)?.let {
                activity.editBean?.hobby?.add(it)
                ids += "${it.id},"
            }
        }
        // The row now holds the same list object as the bean, so later edits to either show in
        // both.
        item.mContent = activity.editBean?.hobby
        activity.showOptionsDialog(15, ids)
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, position)
    }
}
