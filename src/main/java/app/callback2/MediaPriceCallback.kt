/*
 * Fills the price labels of an EditAlbumActivity from a server reply. The first data string holds
 * a "list" array of MediaPriceBean, and each item's coin value is written into the TextView at the
 * same index inside the ll_price container. Only code 0 is handled; any other code does nothing.
 */
package app.callback2

import android.widget.LinearLayout
import android.widget.TextView
import app.res2.AppResources
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.EditAlbumActivity
import com.galnovo.main.bean.MediaPriceBean

class MediaPriceCallback(val activity: EditAlbumActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
        when (code) {
            0 -> {
                if (data != null && data.isNotEmpty()) {
                    val responseBody = data[0]
                    val obj = JSON.parseObject(responseBody)
                    val string = obj.getString("list")
                    val list = JSON.parseArray(string, MediaPriceBean::class.java)
                    if (list.size > 0) {
                        for (i: Int in 0 until list.size) {
                            // Only indices 0 to 4 are written, so a list of 7 fills children 0 to
                            // 4 and drops items 5 and 6; each child written is cast to TextView.
                            if (i <= 4) {
                                (activity.findViewById<LinearLayout>(AppResources.IdRes.ll_price)
                                    .getChildAt(i) as TextView).text =
                                    list.get(i).coin
                            }
                        }
                    }
                }
            }
        }
    }
}
