/*
 * Opens the report dialog for the photo on a debounced click, creating it once and caching it in
 * activity.vipInfo. PhotoReportDelegate supplies the dialog's options, fetching them lazily
 * through PhotoReportOptionsCallback. It then submits the chosen option as a report against
 * activity.toUid, carrying the photo URL.
 */
package app.welsario

import android.view.View
import app.common.DebouncedClickListener
import app.dialog3.ReportDialog
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.welsario.WelsaRioPhotoActivity
import com.galnovo.common.http.CommonHttpUtil

class PhotoReportClickListener(private val activity: WelsaRioPhotoActivity) :
    DebouncedClickListener() {

    class PhotoReportDelegate(private val activity: WelsaRioPhotoActivity) :
        ReportDialog.OnOptionSelectedListener {

        override fun getReportOptions(): ReportOptionsBeanV2? {
            // Returns the cached options. While they are missing it starts at most one fetch at a
            // time, guarded by reportOptionsRequested, and returns null until
            // PhotoReportOptionsCallback fills them in.
            if (activity.reportOptions == null && !activity.reportOptionsRequested) {
                CommonHttpUtil.getReportOptionsV2(3, PhotoReportOptionsCallback(activity))
                activity.reportOptionsRequested = true
            }
            return activity.reportOptions
        }

        override fun onOptionSelected(selectedOption: ReportOptionsBeanV2.ReportOption) {
            // The report body is a small JSON object built by string interpolation, holding the
            // photo URL.
            CommonHttpUtil.reportSubmitV2(
                activity.toUid,
                3,
                "{\"url\":\"${activity.mPhotoUrl}\"}",
                selectedOption.id,
                PhotoReportCallback(activity)
            )
        }
    }

    override fun onNoDoubleClick(v: View?) {
        if (activity.vipInfo == null) {
            activity.vipInfo = ReportDialog.newInstance(PhotoReportDelegate(activity))
        }
        // Showing the dialog only when it is not already added keeps a second click from showing
        // the same fragment twice.
        if (activity.vipInfo?.isAdded == false) {
            activity.vipInfo?.show(activity.supportFragmentManager, "CommonReportDialogV2")
        }
    }
}
