/*
 * Reads the kind-8 report options from AppSession. When they are missing or empty, it starts one
 * fetch; on success the fetch stores them and refreshes the fragment's report dialog if that
 * dialog is added. onOptionSelected submits a kind-8 report whose extra is a JSON object holding
 * the partner's stream id.
 */
package app.match

import app.callback2.ReportSubmitCallback
import app.dialog3.ReportDialog
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.NoArrayDataHttpCallback

/**
 * Reporting the match partner from [fragment]: the options of kind 8 come from the session cache,
 * fetched once while it is empty; a chosen option is sent with the partner's stream.
 */
class MatchReportListener(private val fragment: MatchBaseFragment) : ReportDialog.OnOptionSelectedListener {
    /**
     * Set before the request and not cleared here, so this listener doesn't retry a failed fetch
     * or one answered with a non-zero code.
     */
    var requested = false

    override fun onOptionSelected(option: ReportOptionsBeanV2.ReportOption) {
        // Example: playStreamId abc gives {"streamId":"abc"}. A null matchInfo puts the text null
        // in its place.
        val extra = "{\"streamId\":\"${fragment.matchInfo?.playStreamId}\"}"
        CommonHttpUtil.reportSubmitV2(fragment.matchInfo?.id, 8, extra, option.getId(), ReportSubmitCallback(fragment))
    }

    override fun getReportOptions(): ReportOptionsBeanV2? {
        val options = AppSession.getInstance().getReportOption(8)
        if (options != null && options.options?.isEmpty() == false) {
            return options
        }
        if (!requested) {
            requested = true
            CommonHttpUtil.getReportOptionsV2(8, object : NoArrayDataHttpCallback() {
                override fun onSuccess(code: Int, message: String?, result: String?) {
                    if (code != 0) return
                    AppSession.getInstance().putReportOption(8, JSON.parseObject(result, ReportOptionsBeanV2::class.java))
                    if (fragment.reportDialog?.isAdded == true) {
                        fragment.reportDialog?.refreshOptions()
                    }
                }
            })
        }
        // While the fetch runs, this returns the cached value, which may be null or empty. The
        // dialog gets the options later through refreshOptions.
        return options
    }
}
