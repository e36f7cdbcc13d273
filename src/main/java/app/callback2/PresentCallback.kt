/*
 * Fills the gift section of ProfitActiveActivity from a response whose first info entry holds a
 * total count and a gift list. The count goes into the title text, and the list feeds a
 * GiftCabAdapter. The section is hidden when the list is absent or empty. Nothing happens unless
 * code is 0 and info has at least one entry.
 */
package app.callback2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.ProfitActiveActivity
import com.galnovo.main.bean.GiftCabBean
import app.adapter.GiftCabAdapter
import app.common.StringResolver
import app.res2.R

/**
礼物回调
 */
class PresentCallback(val activity: ProfitActiveActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<out String>?) {
        if (code == 0 && info != null && info.isNotEmpty()) {
            val jsonObject = JSON.parseObject(info[0])
            val presentCount = jsonObject.getString("nums")
            activity.findViewById<TextView>(R.id.tv_present).text =
                StringResolver.getString(R.string.my_present) + "(" + presentCount + ")"
            val giftCabBeans = JSON.parseArray(jsonObject.getString("list"), GiftCabBean::class.java)
            if (giftCabBeans != null && giftCabBeans.size > 0) {
                // The preview shows at most four gifts. With 7 parsed, indices 0 to 3 are copied
                // and the adapter gets 4.
                if (giftCabBeans.size > 4) {
                    val giftCabs: MutableList<GiftCabBean> = ArrayList()
                    for (i in 0 until giftCabBeans.size) {
                        if (i < 4) {
                            giftCabs.add(giftCabBeans[i])
                        }
                    }
                    val adapter = GiftCabAdapter(activity, giftCabs)
                    activity.findViewById<RecyclerView>(R.id.rv_start_present).adapter = adapter
                } else {
                    val adapter = GiftCabAdapter(activity, giftCabBeans)
                    activity.findViewById<RecyclerView>(R.id.rv_start_present).adapter = adapter
                }
            }
            if (giftCabBeans == null || giftCabBeans.size == 0) {
                activity.findViewById<LinearLayout>(R.id.ll_present).visibility = View.GONE
            }
            // The click handler gets the full parsed list, not the four-item preview. It is
            // attached even when that list is empty or null.
            activity.findViewById<ImageView>(R.id.iv_present).setOnClickListener(ClickHandler(activity, giftCabBeans))
        }
    }
}
