/*
 * Applies the drinking choice from a single-choice picker. The edit bean's drinking_situation and
 * the row's content list are replaced, and code 9 with the new id goes to showOptionsDialog.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import com.galnovo.main.bean.MyInfoEditItemInfo
import picker.CheckBoxListListener
import app.callback2.ContentListInitializer

/**
 * 喝酒状况选择回调
 */
internal class DrinkingPickerListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val index: Int
) : CheckBoxListListener {
    override fun onResult(resultList: Array<Int>) {
        val drinking = activity.editBean?.list?.drinkings?.get(resultList[0])
        // Equal ids skip everything, so picking the current value again shows no dialog. This
        // includes both sides being null when editBean is missing.
        if (activity.editBean?.drinking_situation?.id != drinking?.id) {
            activity.editBean?.drinking_situation = drinking
            if (item.mContent == null) ContentListInitializer.initContent(item)
            item.mContent?.clear()
            if (drinking != null) {
                item.mContent?.add(drinking)
                activity.showOptionsDialog(9, drinking.id)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, index)
    }
}
