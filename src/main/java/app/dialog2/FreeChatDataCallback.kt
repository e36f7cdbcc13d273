/*
 * Parses the json argument, not data, as a list of FreeCallAnchorBean. A non-empty list replaces
 * the contents of the dialog's mData and refreshes mAdapter. A null or empty list dismisses the
 * dialog instead.
 */
package app.dialog2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.FreeCallAnchorBean

class FreeChatDataCallback(private val dialog: FreeChatDialog) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, data: String?, json: String?) {
        val parseArray = JSON.parseArray(json, FreeCallAnchorBean::class.java)
        if (parseArray == null || parseArray.size == 0) {
            dialog.dismiss()
        } else {
            dialog.mData.clear()
            dialog.mData.addAll(parseArray)
            dialog.mAdapter.notifyDataSetChanged()
        }

    }
}
