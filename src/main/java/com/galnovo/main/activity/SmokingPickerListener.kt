/*
 * Stores the smoking status chosen in a single-choice picker in the edit bean and the row, then
 * calls showOptionsDialog with 8 and the new id; the row collapses in onDismiss.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import com.galnovo.main.bean.MyInfoEditItemInfo
import picker.CheckBoxListListener
import app.callback2.ContentListInitializer

/**
 * 吸烟状况选择回调
 */
internal class SmokingPickerListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val index: Int
) : CheckBoxListListener {
    override fun onResult(resultList: Array<Int>) {
        // Example: if the current id is 2 and resultList [0] picks an entry whose id is 2, nothing
        // changes; if that entry's id is 3, the field and content are replaced.
        val smoking = activity.editBean?.list?.smokings?.get(resultList[0])
        if (activity.editBean?.smoking_situation?.id != smoking?.id) {
            activity.editBean?.smoking_situation = smoking
            if (item.mContent == null) ContentListInitializer.initContent(item)
            item.mContent?.clear()
            if (smoking != null) {
                item.mContent?.add(smoking)
                activity.showOptionsDialog(8, smoking.id)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, index)
    }
}
