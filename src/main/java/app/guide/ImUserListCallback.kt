/*
 * Loads MainMessageView's IM conversation list. The info strings are joined into one JSON array
 * and parsed into ImUserBean. ImMessageHandler2 then merges in conversation data, and the list is
 * sorted with AdminFirstComparator and handed to the message adapter.
 */
package app.guide

import app.call.ImMessageHandler2
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.im.bean.ImUserBean
import java.util.Arrays

class ImUserListCallback(private val messageFragment: MainMessageView) : HttpCallback() {
    override fun onFinish() {
        super.onFinish()
        // Ends both loading states of refreshLayout whatever the reply was.
        messageFragment.refreshLayout.finishLoadMore(true)
        messageFragment.refreshLayout.finishRefresh()
    }

    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        if (code == 0 && !info.isNullOrEmpty()) {
            // Arrays.toString of ["{a}", "{b}"] gives "[{a}, {b}]", so each info element must be a
            // complete JSON object text for parseArray to read it.
            val s = Arrays.toString(info)
            messageFragment.imUserList = JSON.parseArray(s, ImUserBean::class.java)
            //填充会话数据
            messageFragment.imUserList =
                ImMessageHandler2.getInstance().fillConversationInfo(messageFragment.imUserList)

            //对会话列表进行排序
            messageFragment.imUserList?.sortWith(AdminFirstComparator)
            messageFragment.imUserList?.let { messageFragment.imMessageAdapter.setConversations(it) }
            if (!messageFragment.hasLoaded) {
                messageFragment.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }
}
