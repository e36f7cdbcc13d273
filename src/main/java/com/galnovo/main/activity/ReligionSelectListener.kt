/*
 * Applies a single religion pick. The first chosen index selects an entry from the bean's options,
 * and only a change of id updates the bean, the row content and the options dialog.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import picker.CheckBoxListListener
import com.galnovo.main.bean.MyInfoEditItemInfo
import app.callback2.ContentListInitializer

class ReligionSelectListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val position: Int
) : CheckBoxListListener {

    override fun onResult(resultList: Array<Int>) {
        val selectedReligion = activity.editBean?.list?.religions?.get(resultList[0])
        if (activity.editBean?.religion?.id != selectedReligion?.id) {
            activity.editBean?.religion = selectedReligion
            if (item.mContent == null) ContentListInitializer.initContent(item)
            item.mContent?.clear()

            // If the picked entry is null, the bean's religion is reset and the row is emptied,
            // but no dialog is shown.
            selectedReligion?.let {
                item.mContent?.add(it)
                activity.showOptionsDialog(12, it.id)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, position)
    }
}
