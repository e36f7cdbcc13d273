/*
 * Recording-finished callback that can be used as a plain function. It makes the new local audio
 * file the row's only content, stores its path and length on the bean, and marks the path as not
 * remote.
 */
package com.galnovo.main.activity

import com.galnovo.main.bean.EditItemInfo
import com.galnovo.main.bean.MyInfoEditItemInfo
import app.callback2.ContentListInitializer

// 录音完成回调：保存语音简介路径与时长，并刷新对应条目
class VoiceIntroCallback(
    private val activity: MyInfoEditActivity,
    private val item: MyInfoEditItemInfo,
    private val position: Int
) : (String, Int) -> Unit {

    override fun invoke(localPath: String, voiceLength: Int) {
        if (item.mContent == null) {
            ContentListInitializer.initContent(item)
        }
        // Clearing first keeps the row to one entry, the latest recording.
        item.mContent?.clear()
        item.mContent?.add(EditItemInfo("", localPath))

        activity.editBean?.voice_introduction = localPath
        activity.editBean?.voice_length = voiceLength

        activity.isRemotePath = false

        // 通知刷新语音简介
        activity.mAdapter.notifyItemChanged(position)
    }
}
