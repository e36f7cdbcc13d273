/*
 * Backs a report dialog for one feed item. It supplies report options from the session cache and
 * sends the chosen option, with the feed id, to the server. Missing options are fetched once. The
 * activity's canLoadMore flag records that the fetch has started.
 */
package com.galnovo.main.activity

import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.bean.FeedInfo
import app.callback2.ReportSubmitCallback
import app.callback2.TopicStoryReportCallback
import app.dialog3.ReportDialog
import app.res3.AppSession

// Report listener for a feed shown in TopicStoryActivity.
class FeedReportCallback(
    private val activity: TopicStoryActivity,
    private val feedInfo: FeedInfo
) : ReportDialog.OnOptionSelectedListener {

    override fun onOptionSelected(selectedOption: ReportOptionsBeanV2.ReportOption) {
        // Hand-built JSON, e.g. feed id 42 gives {"feedId":"42"}.
        val description = "{\"feedId\":\"${feedInfo.id}\"}"
        CommonHttpUtil.reportSubmitV2(
            feedInfo.user.id,
            6,
            description,
            selectedOption.id,
            ReportSubmitCallback(activity)
        )
    }

    override fun getReportOptions(): ReportOptionsBeanV2? {
        val reportOption = AppSession.getInstance().getReportOption(6)
        if (reportOption == null || reportOption.options.isNullOrEmpty()) {
            // Because the flag is set right after the request, an empty cache starts at most one
            // fetch while the flag stays true. Meanwhile the null or empty options are still
            // returned.
            if (!activity.canLoadMore) {
                CommonHttpUtil.getReportOptionsV2(
                    6,
                    TopicStoryReportCallback(activity)
                )
                activity.canLoadMore = true
            }
        }
        return reportOption
    }
}
