/*
 * Applies an occupation picked from a one-item picker to the edit bean and the row. It asks
 * showOptionsDialog for code 10 only when the id differs from the current one, and closing the
 * dialog collapses the row.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import com.galnovo.main.bean.MyInfoEditItemInfo
import picker.CheckBoxListListener
import app.callback2.ContentListInitializer

/**
 * 职业选择回调
 */
internal class OccupationPickerListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val index: Int
) : CheckBoxListListener {
    override fun onResult(resultList: Array<Int>) {
        val occupation = activity.editBean?.list?.occupations?.get(resultList[0])
        if (activity.editBean?.occupation?.id != occupation?.id) {
            activity.editBean?.occupation = occupation
            // initContent runs only while mContent is null; if mContent stays null, the safe calls
            // below skip the clear and add.
            if (item.mContent == null) ContentListInitializer.initContent(item)
            item.mContent?.clear()
            if (occupation != null) {
                item.mContent?.add(occupation)
                activity.showOptionsDialog(10, occupation.id)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, index)
    }
}
