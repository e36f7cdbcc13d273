/*
 * Implements the refresh view's data hooks. loadData requests page p with the session's uid and
 * token, and processData turns the answer's JSON strings into PrivacyMediaBean items. getAdapter
 * supplies the grid's adapter.
 */
package callback

import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.adapter.RefreshAdapter
import com.galnovo.common.custom.CommonRefreshView
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.main.activity.PrivateAlbumActivity
import com.galnovo.main.adapter.PrivacyAlbumAdapter
import com.galnovo.main.bean.PrivacyMediaBean

/** Pages of the user's private album (Photo.GetPrivacyAlbum) for the album grid; a tap goes to the activity. */
class AlbumDataHelper(private val activity: PrivateAlbumActivity) : CommonRefreshView.DataHelper<PrivacyMediaBean> {

    override fun getAdapter(): RefreshAdapter<PrivacyMediaBean> {
        // Built once and stored on the activity, with the activity as its item click listener;
        // later calls return the same adapter.
        val adapter = activity.adapter ?: PrivacyAlbumAdapter(activity).also {
            it.setOnItemClickListener(activity)
            activity.adapter = it
        }
        return adapter
    }

    override fun loadData(page: Int, callback: HttpCallback) {
        HttpClient.getInstance().get("Photo.GetPrivacyAlbum", "getPrivacyAlbum")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("p", page)
            .execute(callback)
    }

    /**
     * Each string is parsed as one bean, so two strings give two items; a null array gives an
     * empty list.
     */
    override fun processData(info: Array<String>?): List<PrivacyMediaBean> =
        info?.map { JSON.parseObject(it, PrivacyMediaBean::class.java) } ?: emptyList()
}
