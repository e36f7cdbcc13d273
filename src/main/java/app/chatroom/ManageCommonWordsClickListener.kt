/*
 * Debounced click handler that opens ChatManageCommonWordsActivity with the owner's common words,
 * then hides the words panel.
 */
package app.chatroom

import android.content.Intent
import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.common.bean.CommonWordsBean
import com.galnovo.im.activity.ChatManageCommonWordsActivity
import java.util.ArrayList

//管理常用语
class ManageCommonWordsClickListener(val owner: ChatRoomViewHolder) : DebouncedClickListener() {
    override fun onNoDoubleClick(view: View?) {
        val context = owner.context
        // putParcelableArrayListExtra accepts only an ArrayList, so owner.commonWords must be one
        // at runtime or this cast throws.
        val commonWords = owner.commonWords as ArrayList<CommonWordsBean>
        context.startActivity(Intent(context, ChatManageCommonWordsActivity::class.java).apply {
            putParcelableArrayListExtra("commonWordsBeanList",commonWords)
        })
        owner.hideWordsPanel()
    }
}
