/*
 * Applies a single education pick. The first chosen index selects an entry from the bean's list,
 * and only a change of id updates the bean, the row content and the options dialog.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import picker.CheckBoxListListener
import com.galnovo.main.bean.MyInfoEditItemInfo
import app.callback2.ContentListInitializer

class EducationSelectListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val position: Int
) : CheckBoxListListener {

    override fun onResult(resultList: Array<Int>) {
        val selectedEducation = activity.editBean?.list?.educations?.get(resultList[0])
        // If the id matches the current choice, nothing is saved and no dialog opens.
        if (activity.editBean?.education?.id != selectedEducation?.id) {
            activity.editBean?.education = selectedEducation
            if (item.mContent == null) ContentListInitializer.initContent(item)
            item.mContent?.clear()

            selectedEducation?.let {
                item.mContent?.add(it)
                activity.showOptionsDialog(11, it.id)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, position)
    }
}
