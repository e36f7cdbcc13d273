package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.StoryFullPictureAndVideoActivity
import com.galnovo.main.bean.FeedInfo

/**
 * The next page of feeds for StoryFullPictureAndVideoActivity: appends it to the pager; a page of
 * fewer than 20 ends loading more.
 */
class TweetListCallback(private val activity: StoryFullPictureAndVideoActivity) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (activity.isFinishing || code != 0 || info.isNullOrEmpty()) return
        val list: List<FeedInfo> = JSON.parseArray(JSON.parseObject(info).getString("tweets"), FeedInfo::class.java)
            ?: return
        activity.pageIndex++
        activity.haveMode = list.size >= 20
        activity.feedList = (activity.feedList ?: emptyList()) + list
        activity.adapter.feedList = activity.feedList
        activity.adapter.notifyDataSetChanged()
    }

    override fun onFinish() {
        super.onFinish()
        activity.isLoading = false
    }
}
