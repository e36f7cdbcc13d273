/*
 * Drives paging of the message list for the pull-to-refresh layout, keeping all paging state in
 * fields of the fragment. A refresh rebuilds topUids from the IM SDK's one-to-one conversations,
 * then requests user details for the first 20 ids; each load-more requests the next 20.
 * pinnedCount counts ids already requested, totalCount is the size of topUids, and hasLoaded stays
 * true while ids remain beyond pinnedCount. Every refresh also reloads top messages, the like
 * list, the pay banner and VIP status.
 */
package app.guide

import android.text.TextUtils
import app.analytics.store.ActivityHolder
import app.api.UserApi
import app.call.ImMessageHandler
import app.call.ImMessageHandler2
import com.galnovo.common.http.CommonHttpUtil
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ImListRefreshListener(private val fragment: MainMessageView) : OnLoadMoreListener, OnRefreshListener {
    /**
     * 上拉加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Nothing is requested unless a further page is pending; hasLoaded is cleared as soon as
        // the last page has been taken.
        if (fragment.hasLoaded && fragment.pinnedCount < fragment.totalCount) {
            val sb = StringBuilder()
            // 按照每页20条将 topUids 中的uid数组对象拼接起来
            if (fragment.totalCount - fragment.pinnedCount <= 20) {
                for (i in fragment.pinnedCount until fragment.totalCount) {
                    sb.append(fragment.topUids[i])
                    sb.append(",")
                }
                val totalCount = fragment.totalCount
                fragment.pinnedCount = totalCount
                fragment.hasLoaded = false
            } else {
                // Full page, e.g. totalCount 45 and pinnedCount 20: indices 20 to 39 are joined
                // and pinnedCount becomes 40, leaving hasLoaded true.
                for (i in fragment.pinnedCount until (fragment.pinnedCount + 20)) {
                    sb.append(fragment.topUids[i])
                    sb.append(",")
                }
                val imageLoadThresholdThird = fragment.pinnedCount+ 20
                fragment.pinnedCount = imageLoadThresholdThird
                fragment.hasLoaded = true
            }
            var result = sb.toString()
            if (result.endsWith(",")) {
                result = result.substring(0, result.length - 1)
            }
            // LoadImUsersCallback appends the returned users and marks no more data when hasLoaded
            // is false.
            ActivityHolder.loadImUsers(result, LoadImUsersCallback(fragment))
        }
    }

    /**
     * 下拉刷新时加载新的会话列表
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.loadTopMessages()
        UserApi.getLikeList(1, LikesCountCallback(fragment))
        // im 列表
        val target = ImMessageHandler2.getInstance().target
        var result: String
        if (target != null) {
            val imHandler: ImMessageHandler = target as ImMessageHandler
            val imList =
                TIMManager.getInstance().conversationList
            // textBuilder belongs to the shared handler, so it is emptied first; otherwise ids
            // from an earlier refresh would be sent again.
            imHandler.textBuilder.delete(0, imHandler.textBuilder.length)
            if (imList != null) {
                for (conversation: TIMConversation in imList) {
                    // 只处理 c2c 类型的会话
                    if (conversation.type == TIMConversationType.C2C) {
                        val openId = conversation.peer
                        // Keeps the peer admin or any peer id of at least six characters; ids that
                        // normalize to empty are dropped.
                        if (!TextUtils.isEmpty(openId) && ("admin" == openId || openId.length >= 6)) {
                            val normalizedOpenId: String = imHandler.normalizeId(openId)
                            if (!TextUtils.isEmpty(normalizedOpenId)) {
                                imHandler.textBuilder.append(normalizedOpenId)
                                imHandler.textBuilder.append(",")
                            }
                        }
                    }
                }
            }
            result = imHandler.textBuilder.toString()
            if (result.endsWith(",")) {
                result = result.substring(0, result.length - 1)
            }
        } else {
            result = ""
        }
        // A non-empty string always splits into at least one id, which replaces topUids wholesale.
        if (!TextUtils.isEmpty(result)) {
            val list = result.split(",")
            fragment.topUids.clear()
            fragment.topUids.addAll(list)
            fragment.totalCount = fragment.topUids.size
            // 分页置顶
            if (fragment.totalCount > 0) {
                val pageSb = StringBuilder()
                // First page: 7 ids give pinnedCount 7 with hasLoaded false, while 30 ids give
                // pinnedCount 20 with hasLoaded true.
                if (fragment.totalCount <= 20) {
                    fragment.pinnedCount = fragment.totalCount
                    fragment.hasLoaded = false
                } else {
                    fragment.pinnedCount = 20
                    fragment.hasLoaded = true
                }
                // 按照每页20条将 topUids 中的uid数组对象拼接起来
                for (i in 0 until fragment.pinnedCount) {
                    pageSb.append(fragment.topUids[i])
                    pageSb.append(",")
                }
                result = pageSb.toString()
                if (result.endsWith(",")) {
                    result = result.substring(0, result.length - 1)
                }
            } else {
                fragment.totalCount = 1
                fragment.pinnedCount = 1
                fragment.hasLoaded = false
            }
            ActivityHolder.loadImUsers(result, ImUserListCallback(fragment))
        } else {
            // Reads hasLoaded from the previous round before it is reset below; both indicators
            // are finished here because no request will finish them.
            if (!fragment.hasLoaded) {
                fragment.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            fragment.refreshLayout.finishLoadMore(true )
            fragment.refreshLayout.finishRefresh()
            fragment.topUids.clear()
            fragment.totalCount = 0
            fragment.pinnedCount = 0
            fragment.hasLoaded = false
        }
        // Runs whether or not any conversations were found.
        fragment.loadPayBanner()
        // vip
        CommonHttpUtil.getMyVip(VipStatusCallback(fragment))
    }
}
