/*
 * Replaces the adapter's accounts with the parsed answer and toggles the empty note.
 */
package app.callback2

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.CashActivity
import com.galnovo.main.bean.CashAccountBean

/** Fills the cash-out account list (Cash.GetUserAccountList); with none, the empty note shows. */
class CashAccountListCallback(private val activity: CashActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        // A failed answer, null info or finishing screen leaves the current list as it is.
        if (code != 0 || info == null || activity.isFinishing) return
        val adapter = activity.accountAdapter
        // Cleared first so a reload replaces the list rather than appending.
        adapter.accounts.clear()
        for (item in info) {
            // Each string is one JSON account object.
            adapter.accounts.add(JSON.parseObject(item, CashAccountBean::class.java))
        }
        adapter.notifyDataSetChanged()
        // INVISIBLE keeps the note's layout space.
        activity.emptyView.visibility = if (adapter.accounts.isEmpty()) View.VISIBLE else View.INVISIBLE
    }
}
