/*
 * Handles the submitted self-introduction text. It becomes the row's only content entry, is stored
 * on the bean and is passed to the options dialog, and closing the editor collapses the row.
 */
package com.galnovo.main.activity

import android.content.DialogInterface
import app.listener.MyInfoEditListener
import com.galnovo.main.bean.EditItemInfo
import com.galnovo.main.bean.MyInfoEditItemInfo
import app.callback2.ContentListInitializer

/**
 * 独立类：处理个人简介编辑完成后的回调逻辑。
 */
class IntroEditListener(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val position: Int
) : MyInfoEditListener {

    /** 输入完毕确认 */
    override fun onSubmit(content: String) {
        // Creates the content list when it is absent, so the clear and add below take effect.
        if (item.mContent == null) ContentListInitializer.initContent(item)
        item.mContent?.clear()
        item.mContent?.add(EditItemInfo("", content))

        activity.editBean?.intr = content
        activity.showOptionsDialog(3, content)
    }

    /** 弹窗关闭 */
    override fun onDismiss(dialog: DialogInterface) {
        activity.collapseItem(item, position)
    }
}
