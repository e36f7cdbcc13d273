/*
 * Links ReportDialog to the fragment. A chosen option is submitted against the peer with type 2
 * and a showId JSON built from roomId. Options are requested at most once per fragment, and the
 * method returns whatever fragment.reportOptions holds, which is null until it is filled.
 */
package app.chat3

import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import app.dialog3.ReportDialog

class ReportSubmitCallback(private val fragment: BasePlayAndPushFragment) :
    ReportDialog.OnOptionSelectedListener {
    override fun onOptionSelected(selectedOption: ReportOptionsBeanV2.ReportOption) {
        val extendInfo = "{\"showId\":\"" + fragment.roomId + "\"}"
        CommonHttpUtil.reportSubmitV2(
            fragment.oppositeUserId,
            2,
            extendInfo,
            selectedOption.id,
            ReportCallback(fragment)
        )
    }

    override fun getReportOptions(): ReportOptionsBeanV2? {
        if (fragment.reportOptions == null && !fragment.reportOptionsRequested) {
            CommonHttpUtil.getReportOptionsV2(2, ReportOptionsCallback(fragment))
            fragment.reportOptionsRequested = true
        }
        return fragment.reportOptions
    }
}
