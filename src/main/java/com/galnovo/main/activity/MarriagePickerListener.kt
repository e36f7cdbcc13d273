/*
 * Handles the marriage picker: a changed choice replaces marriage_situation in the edit bean and
 * the single entry in the row's content, then calls showOptionsDialog with 13 and the chosen id.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import com.galnovo.main.bean.MyInfoEditItemInfo
import picker.CheckBoxListListener
import app.callback2.ContentListInitializer

/**
 * 婚姻状况选择回调
 */
internal class MarriagePickerListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val index: Int
) : CheckBoxListListener {
    override fun onResult(resultList: Array<Int>) {
        val marriage = activity.editBean?.list?.marriages?.get(resultList[0])
        if (activity.editBean?.marriage_situation?.id != marriage?.id) {
            activity.editBean?.marriage_situation = marriage
            if (item.mContent == null) ContentListInitializer.initContent(item)
            item.mContent?.clear()
            // The lookup is null when list is null; if a status was already set, the field and
            // content are still cleared, but no dialog follows.
            if (marriage != null) {
                item.mContent?.add(marriage)
                activity.showOptionsDialog(13, marriage.id)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, index)
    }
}
