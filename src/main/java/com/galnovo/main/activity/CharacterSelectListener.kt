/*
 * Turns a multi-choice character pick into the edited profile. The chosen indexes select entries
 * from the bean's option list and replace the bean's character list, which the row then uses as
 * its content, and their ids go to the options dialog.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import picker.CheckBoxListListener
import com.galnovo.main.bean.MyInfoEditItemInfo

class CharacterSelectListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val position: Int
) : CheckBoxListListener {

    override fun onResult(resultList: Array<Int>) {
        if (activity.editBean?.character == null) activity.editBean?.character = ArrayList()
        activity.editBean?.character?.clear()

        // Each id ends in a comma, so picks with ids 5 and 9 give "5,9,", and no picks give "".
        var ids = ""
        for (index in resultList) {
            activity.editBean?.list?.characters?.get(index)?.let {
                activity.editBean?.character?.add(it)
                ids += "${it.id},"
            }
        }
        item.mContent = activity.editBean?.character
        activity.showOptionsDialog(14, ids)
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, position)
    }
}
