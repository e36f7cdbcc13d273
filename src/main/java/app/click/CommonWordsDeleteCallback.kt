/*
 * On a successful delete, removes that index from both the adapter's items and the activity's list
 * and refreshes the title; failures show the server message.
 */
package app.click

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.im.activity.ChatManageCommonWordsActivity

class CommonWordsDeleteCallback(
    val activity: ChatManageCommonWordsActivity,
    val position: Int
) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, data: Array<String>?) {
        if (code == 0) {
            activity.adapter.apply adapter@{
                items.removeAt(position)
                notifyItemRemoved(position)
                // Rows after the removed one move down an index, so they are marked changed; e.g.
                // 5 items, delete 1: size becomes 4, range 1 to 3. Deleting the last row leaves
                // nothing to refresh.
                if (position != items.size) {
                    notifyItemRangeChanged(position, items.size - position)
                }
            }
            activity.commonWordsList?.removeAt(position)
            activity.updateTitle()
        } else {
            ToastUtil.show(msg)
        }
    }
}
