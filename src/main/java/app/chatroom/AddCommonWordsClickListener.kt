/*
 * Debounced click handler that starts ChatAddCommonWordsActivity from the owning
 * ChatRoomViewHolder's context, then hides that holder's words panel.
 */
package app.chatroom

import android.content.Intent
import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.im.activity.ChatAddCommonWordsActivity

/**
 * 添加常用语
 */
class AddCommonWordsClickListener(val owner: ChatRoomViewHolder) : DebouncedClickListener() {
    override fun onNoDoubleClick(view: View?) {
        val context = owner.context
        context.startActivity(Intent(context, ChatAddCommonWordsActivity::class.java))
        owner.hideWordsPanel()
    }
}
