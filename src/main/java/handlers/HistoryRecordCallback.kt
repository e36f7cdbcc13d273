package handlers

import android.view.View
import android.widget.LinearLayout
import app.res2.IdRes
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.EditAlbumActivity

/**
 * The user's base info (User.getNewBaseInfo): only a certified user (isauth 1) may set a price, so
 * for anyone else the price row is hidden and the item goes up free.
 */
class HistoryRecordCallback(private val activity: EditAlbumActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code != 0 || info.isNullOrEmpty() || activity.isFinishing) return
        val user = JSON.parseObject(info[0]) ?: return
        if (user.getIntValue("isauth") != 1) {
            activity.findViewById<LinearLayout>(IdRes.ll_price).visibility = View.GONE
        }
    }
}
