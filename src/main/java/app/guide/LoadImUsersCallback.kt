/*
 * Appends one page of user details to the message list after a load-more request, and ends the
 * refresh indicator whenever the request finishes.
 */
package app.guide

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.im.bean.ImUserBean
import app.call.ImMessageHandler2
import callbacks.SortComparator
import java.util.Arrays

class LoadImUsersCallback(private val fragment: MainMessageView) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, r: Array<String>?) {
        if (code == 0) {
            if (r != null && r.isNotEmpty()) {
                // Arrays.toString wraps the JSON object strings as [a, b], giving array text that
                // fastjson can parse into ImUserBean items.
                val rs = Arrays.toString(r)
                val users = JSON.parseArray(rs, ImUserBean::class.java)
                val messageList = ImMessageHandler2.getInstance().fillConversationInfo(users)
                val list = fragment.imUserList
                if (list != null) {
                    list.addAll(messageList)
                    list.sortWith(SortComparator.adminFirstOrder)
                    fragment.imMessageAdapter.setConversations(list)
                }
                // hasLoaded false means the page just shown was the last one.
                if (!fragment.hasLoaded) {
                    fragment.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        fragment.refreshLayout.finishRefresh()
    }
}
