/*
 * Fills MainMessageView's new-fan and like badges and its mutual-like list from the first info
 * string. hadLoadingData is set on error and on every success, including one with no data.
 */
package app.guide

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.bean.LikesMeInfoBean

class LikesCountCallback(private val fragment: MainMessageView) : HttpCallback() {
    override fun onError(msg: String?) {
        super.onError(msg)
        fragment.hadLoadingData = true
    }

    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        //数据加载成功
        fragment.hadLoadingData = true
        if (info.isNullOrEmpty()) return
        val objectJson = JSON.parseObject(info[0])
        if (objectJson == null) return
        val likeMeCount = objectJson.getIntValue("likeMeCount")
        val newFansCount = objectJson.getIntValue("newFansCount")
        // A count of 0 or less hides the badge, and so does a missing key, which getIntValue reads
        // as 0.
        if (newFansCount > 0) {
            fragment.tvNewFansNumber.text = "+" + newFansCount
            fragment.tvNewFansNumber.visibility = View.VISIBLE
        } else {
            fragment.tvNewFansNumber.visibility = View.GONE
        }
        if (likeMeCount > 0) {
            // Capped for display: 150 shows "99+", 42 shows "42".
            if (likeMeCount > 99) {
                fragment.tvFansNumber.text = "99+"
            } else {
                fragment.tvFansNumber.text = "$likeMeCount"
            }
            fragment.tvFansNumber.visibility = View.VISIBLE
        } else {
            fragment.tvFansNumber.visibility = View.GONE
        }
        val likesMeList2 = JSON.parseArray(
            objectJson.getString("mutualLike"), LikesMeInfoBean::class.java
        )
        // A null or empty mutualLike result returns early, leaving the previous likesMeList
        // contents in place instead of clearing them.
        if (likesMeList2 == null || likesMeList2.isEmpty()) return
        fragment.likesMeList.clear()
        likesMeList2.let { fragment.likesMeList.addAll(it) }
    }
}
