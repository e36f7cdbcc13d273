package tasks

import app.common.AppUpdateHelper
import com.galnovo.common.CommonAppContext

/**
 * Shows the version update dialog over the current screen: a forced update can't be closed, a
 * prompted one can.
 */
class UpdateDialogTask(
    private val forceUpdate: Boolean,
    private val updateTips: String,
    private val updateUrl: String?
) : Runnable {
    override fun run() {
        val activity = CommonAppContext.sInstance.getCurrentActivity() ?: return
        AppUpdateHelper.showVersionUpdateDialog(activity, !forceUpdate, updateTips, updateUrl)
    }
}
