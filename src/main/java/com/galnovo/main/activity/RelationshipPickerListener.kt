/*
 * Records the relationship kind picked in a single-choice dialog into the edit bean and the row's
 * content, then calls showOptionsDialog with code 1 and the new id; dismissal collapses the row at
 * index.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import com.galnovo.main.bean.MyInfoEditItemInfo
import picker.CheckBoxListListener
import app.callback2.ContentListInitializer

/**
 * 感情状况选择回调
 */
internal class RelationshipPickerListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val index: Int
) : CheckBoxListListener {
    override fun onResult(resultList: Array<Int>) {
        val relationship = activity.editBean?.list?.relationships?.get(resultList[0])
        // Ids are compared rather than objects, so a different object carrying the same id counts
        // as unchanged.
        if (activity.editBean?.relationship_kind?.id != relationship?.id) {
            activity.editBean?.relationship_kind = relationship
            if (item.mContent == null) ContentListInitializer.initContent(item)
            item.mContent?.clear()
            if (relationship != null) {
                item.mContent?.add(relationship)
                activity.showOptionsDialog(1, relationship.id)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, index)
    }
}
