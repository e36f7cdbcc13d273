/*
 * Serves report options for a feed on the user home screen from the session cache. While the cache
 * lacks options, a request starts only when activity.blockOptionsRequested is false. The chosen
 * option is submitted for this feed.
 */
package app.callback2

import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.activity.UserHomeActivityV3
import com.galnovo.main.bean.FeedInfo
import app.dialog3.ReportDialog
import app.res3.AppSession

/**
 * 举报选项加载与提交：优先使用缓存，缓存缺失时在去重前提下发起网络加载。
 */
class ReportOptionsLoader(
    private val activity: UserHomeActivityV3,
    private val feedInfo: FeedInfo
) : ReportDialog.OnOptionSelectedListener {
    override fun getReportOptions(): ReportOptionsBeanV2? {
        var cached = AppSession.getInstance().getReportOption(6)
        if (cached != null) {
            val selectedItems = cached.getOptions()
            // A null or empty options list falls through to a reload.
            if (!selectedItems.isNullOrEmpty()) {
                return cached
            }
        }
        if (!activity.blockOptionsRequested) {
            CommonHttpUtil.getReportOptionsV2(6, UserHomeReportCallback(activity))
            // The flag is set right after the request starts, so repeated calls while it is
            // pending send nothing more.
            activity.blockOptionsRequested = true
        }
        // This returns the cache exactly as found, which may be null or may have empty options.
        return cached
    }

    override fun onOptionSelected(selectedOption: ReportOptionsBeanV2.ReportOption) {
        // Builds the ext JSON by hand. For example, a feed id abc gives {"feedId":"abc"}.
        var ext = "{\"feedId\":\"" + feedInfo.id + "\"}"
        UserHomeActivityV3.submitReport(activity, 6, ext, selectedOption)
    }
}
