/*
 * Receives the report option list requested by PhotoReportDelegate, caches it on the activity and
 * refreshes the dialog if it is on screen.
 */
package app.welsario

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.welsario.WelsaRioPhotoActivity
import com.galnovo.common.http.NoArrayDataHttpCallback
import app.dialog3.ReportDialog

class PhotoReportOptionsCallback(private val activity: WelsaRioPhotoActivity) :
    NoArrayDataHttpCallback() {
    override fun onFinish() {
        super.onFinish()
        // Clearing the flag when the request ends, whatever its outcome, lets a later
        // getReportOptions call retry if no options were stored.
        activity.reportOptionsRequested = false
    }

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        // A non-zero code returns early and leaves any earlier options in place.
        if (code != 0){
            return
        }
        activity.reportOptions = JSON.parseObject(
            info,
            ReportOptionsBeanV2::class.java
        )
        if (!activity.isFinishing && activity.vipInfo?.isAdded == true) {
            (activity.vipInfo as? ReportDialog)?.refreshOptions()
        }

    }
}
