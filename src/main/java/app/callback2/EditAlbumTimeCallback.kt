/*
 * On code 0 with a non-empty array, it parses the first element, reads its "list" field as
 * ImageTimeBean entries and writes each entry's time into the child TextView at the same index in
 * ll_time.
 */
package app.callback2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res2.IdRes
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.EditAlbumActivity
import com.galnovo.main.bean.ImageTimeBean

class EditAlbumTimeCallback(private val activity: EditAlbumActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, array: Array<String>?) {
        if (code == 0) {
            if (array?.isNotEmpty() == true) {
                JSON.parseObject(array[0]).run {
                    val string: String? = getString("list")
                    val parseArray = JSON.parseArray(string, ImageTimeBean::class.java)
                    // Only a list of exactly four entries is applied, matching child indices 0 to
                    // 3. Any other count leaves the texts unchanged.
                    if (parseArray.size == 4) {
                        for (i in parseArray.indices) {
                            val childAt = (activity.findViewById<View>(IdRes.ll_time) as LinearLayout).getChildAt(i)
                            (childAt as TextView).text = parseArray[i].time
                        }
                        return
                    }
                }
            }
        }
    }
}
