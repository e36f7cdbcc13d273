/*
 * Applies the sex_way entry chosen in a one-pick list to the edit bean and the row content,
 * followed by showOptionsDialog(7, id) when the choice changed.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import com.galnovo.main.bean.MyInfoEditItemInfo
import picker.CheckBoxListListener
import app.callback2.ContentListInitializer

/**
 * 性取向选择回调
 */
internal class SexWayPickerListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val index: Int
) : CheckBoxListListener {
    override fun onResult(resultList: Array<Int>) {
        val sexWay = activity.editBean?.list?.sexways?.get(resultList[0])
        // A change to a null entry clears sex_way and the content but skips the dialog, because
        // the dialog call needs the id.
        if (activity.editBean?.sex_way?.id != sexWay?.id) {
            activity.editBean?.sex_way = sexWay
            if (item.mContent == null) ContentListInitializer.initContent(item)
            item.mContent?.clear()
            if (sexWay != null) {
                item.mContent?.add(sexWay)
                activity.showOptionsDialog(7, sexWay.id)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, index)
    }
}
