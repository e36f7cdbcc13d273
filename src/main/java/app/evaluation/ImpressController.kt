/*
 * Builds a panel of checkable impression labels for one user and sends the ticked ones back. The
 * view is inflated once at construction but appears only after addToParent, and prepare wires the
 * save button. loadData fills labels with one CheckBox per label and keeps each label's id in the
 * box's tag, and save reads those tags back, so toUid must be set before either call.
 */
package app.evaluation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.common.ToastUtil
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.main.R
import com.google.android.flexbox.FlexboxLayout

/**
 * The "tag your partner" panel after a call: shows the impression labels ("Live.GetImpress"), lets
 * the user tick some and saves them for [toUid] ("Live.SetImpress"); [changed] tells whether a save
 * went through.
 */
class ImpressController(private val context: Context, private val parent: ViewGroup) {
    @JvmField
    var toUid: String? = null
    @JvmField
    var changed = false
    /**
     * attachToRoot is false, so parent only supplies layout params here.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_live_impress, parent, false)
    private val labels: FlexboxLayout = view.findViewById(R.id.live_impress_labels)

    fun addToParent() {
        parent.addView(view)
    }

    fun prepare() {
        view.findViewById<View>(R.id.live_impress_save).setOnClickListener { save() }
    }

    fun loadData() {
        HttpClient.getInstance().get("Live.GetImpress", "getImpress")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("touid", toUid)
            .execute(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                    if (code != 0 || info.isNullOrEmpty()) {
                        ToastUtil.show(msg)
                        return
                    }
                    // Clearing first keeps a repeated load from doubling the boxes.
                    labels.removeAllViews()
                    // info[0] must hold a JSON array of label objects, each with name, id and
                    // checked.
                    for (item in JSON.parseArray(info[0])) {
                        val label = item as com.alibaba.fastjson.JSONObject
                        val box = CheckBox(context)
                        box.text = label.getString("name")
                        box.tag = label.getString("id")
                        // getIntValue yields 0 for a missing key, so only an explicit 1 ticks the
                        // box.
                        box.isChecked = label.getIntValue("checked") == 1
                        labels.addView(box)
                    }
                }
            })
    }

    fun save() {
        // Every child is cast to CheckBox, so labels must hold only the boxes from loadData.
        // Example: ids 3, 7 and 9 with 3 and 9 ticked send "3,9", and nothing ticked sends an
        // empty string.
        val ids = (0 until labels.childCount).map { labels.getChildAt(it) as CheckBox }
            .filter { it.isChecked }.joinToString(",") { it.tag as String }
        HttpClient.getInstance().get("Live.SetImpress", "setImpress")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("touid", toUid)
            .params("impressids", ids)
            .execute(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                    // changed is only ever set to true here, so a failed save leaves its earlier
                    // value.
                    if (code == 0) changed = true
                    ToastUtil.show(msg)
                }
            })
    }
}
