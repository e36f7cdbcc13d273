/*
 * Keeps feed lists in one shared map by key; putting a key again replaces its list.
 */
package app.ads

import com.galnovo.main.bean.FeedInfo

object FeedInfoCache {
    @JvmField
    var feedCache: MutableMap<String, List<FeedInfo>> = HashMap()

    @JvmStatic
    fun putFeedList(key: String, list: List<FeedInfo>) {
        (feedCache as HashMap<String, List<FeedInfo>>)[key] = list
    }
}
