/*
 * Loads the gift list for FeedDetailActivity one page at a time. A success parses "items", appends
 * them to giftAdapter and advances giftPage. footerState becomes 1 after a full page of 20, and 2
 * or 3 after a short page or an error, depending on whether any gifts are loaded.
 */
package app.callback2

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.bean.FeedGiftInfo

class FeedGiftsCallback(val activity: FeedDetailActivity) : NoArrayDataHttpCallback() {
    override fun onError() {
        super.onError()
        if (!activity.isFinishing) {
            if (activity.giftAdapter.gifts.size == 0) {
                activity.giftAdapter.footerState = 2
            } else {
                activity.giftAdapter.footerState = 3
            }
            activity.giftAdapter.notifyDataSetChanged()
        }
    }

    override fun onSuccess(code: Int, tips: String?, data: String?) {
        if (!activity.isFinishing) {
            // A non-zero code or an empty body is handled as an error.
            if (code != 0 || TextUtils.isEmpty(data)) {
                onError()
            } else {
                val array = JSON.parseObject(data).getString("items")
                val gifts: List<FeedGiftInfo> = JSON.parseArray(array, FeedGiftInfo::class.java)
                activity.giftPage++
                activity.giftAdapter.gifts.addAll(gifts)
                // For example, 12 gifts after 20 gives 32 gifts and footerState 3, while an empty
                // first page gives footerState 2.
                if (gifts.size < 20) {
                    if (activity.giftAdapter.gifts.size == 0) {
                        activity.giftAdapter.footerState = 2
                    } else {
                        activity.giftAdapter.footerState = 3
                    }
                } else {
                    activity.giftAdapter.footerState = 1
                }
                activity.giftAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        // Clears the isFollowRequesting flag once the gift request finishes.
        activity.isFollowRequesting = false
    }
}
