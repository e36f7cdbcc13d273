/*
 * A debounced click opens one report dialog, kept in activity.vipInfo and reused on later clicks.
 * Its adapter supplies report options, requesting them only while none are cached or pending, and
 * submits the chosen option with the video URL. ReportOptionsCallback fills activity.reportOptions
 * and refreshes the open dialog.
 */
package app.welsario

import android.view.View
import app.common.DebouncedClickListener
import app.dialog3.ReportDialog
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.welsario.WelsaRioVideoActivity
import com.galnovo.common.http.CommonHttpUtil

class ReportClickListener(
    private val activity: WelsaRioVideoActivity
): DebouncedClickListener() {

    override fun onNoDoubleClick(v: View?) {
        if (null == activity.vipInfo) {
            activity.vipInfo = ReportDialog.newInstance(ReportDialogAdapter(activity))
        }

        // Showing only while the dialog is not added keeps the same fragment from being added
        // twice.
        if (activity.vipInfo?.isAdded == false) {
            activity.vipInfo?.show(activity.supportFragmentManager, "CommonReportDialogV2")
        }
    }

    class ReportDialogAdapter(
        private val activity: WelsaRioVideoActivity
    ): ReportDialog.OnOptionSelectedListener {

        override fun getReportOptions(): ReportOptionsBeanV2? {
            // Returns null until the reply arrives; the flag stops repeated calls from sending
            // duplicate requests, and ReportOptionsCallback clears it in onFinish.
            if (null == activity.reportOptions && !activity.reportOptionsRequested) {
                CommonHttpUtil.getReportOptionsV2(
                    3,
                    ReportOptionsCallback(activity)
                )
                activity.reportOptionsRequested = true
            }
            return activity.reportOptions
        }

        override fun onOptionSelected(selectedOption: ReportOptionsBeanV2.ReportOption) {
            // For videoUrl a.mp4 the content becomes {"url":"a.mp4"}.
            val content = "{\"url\":\"${activity.videoUrl}\"}"
            CommonHttpUtil.reportSubmitV2(
                activity.toUid,
                3,
                content,
                selectedOption.id,
                PhotoReportCallback(activity)
            )
        }
    }
}
