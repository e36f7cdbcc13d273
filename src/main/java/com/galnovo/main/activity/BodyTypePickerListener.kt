/*
 * Stores the body type picked in a single-choice list into the activity's edit bean and the row's
 * content, then requests a follow-up options dialog with code 5; dismissing the picker collapses
 * the row again.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import com.galnovo.main.bean.MyInfoEditItemInfo
import picker.CheckBoxListListener
import app.callback2.ContentListInitializer

/**
 * 体型选择回调
 */
internal class BodyTypePickerListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val index: Int
) : CheckBoxListListener {
    override fun onResult(resultList: Array<Int>) {
        // Only resultList[0] is read, so an empty array or an index past the end of bodytypes
        // throws.
        val body = activity.editBean?.list?.bodytypes?.get(resultList[0])
        if (activity.editBean?.body_type?.id != body?.id) {
            activity.editBean?.body_type = body
            if (item.mContent == null) ContentListInitializer.initContent(item)
            item.mContent?.clear()
            if (body != null) {
                item.mContent?.add(body)
                activity.showOptionsDialog(5, body.id)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, index)
    }
}
