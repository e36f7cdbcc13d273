/*
 * Reacts to the permission request made before calling a recommended user. When the permission is
 * granted, it starts an audience call check for the user at position with source "recommand_Call".
 * When it is denied but not permanently, it shows a dialog whose second button opens the
 * permission settings.
 */
package app.callback2

import app.common.PermissionDescriptionFormatter
import app.dialog3.ConfirmDialog
import app.permission.ResultCallback
import com.galnovo.main.activity.DismissDialogAction
import app.res2.StringRes
import com.galnovo.main.activity.RecommendDialogActivity

class RecommendPermissionCallback(val activity: RecommendDialogActivity, val position: Int) : ResultCallback() {
    override fun onResult(obj: Any?) {
        // obj is cast directly to Boolean, and true means the permission was granted.
        val granted = obj as Boolean
        if (granted) {
            val bean = activity.users[position]
            // A null entry at position skips the call check.
            if (bean != null) {
                activity.callPageTracker.checkAudienceCall(bean.id, 1, bean, "recommand_Call")
            }
        }
    }
    override fun onPermissionDenied(obj: Any?, unGrantPermissions: MutableList<*>) {
        val alwaysDenied = obj as Boolean
        // The dialog appears only when obj is false and the first entry of unGrantPermissions,
        // itself a list, holds at least one permission.
        if (!alwaysDenied && (unGrantPermissions[0] as Collection<*>).isNotEmpty()) {
            val dialog = ConfirmDialog.newInstance(activity.getString(StringRes.permission_setting_tip),
                PermissionDescriptionFormatter.describePermissions(unGrantPermissions as List<List<String>>),
                activity.getString(StringRes.cancel),
                activity.getString(StringRes.main_me_v2_item_title_setting),
                DismissDialogAction, OpenPermissionSettingsAction(activity)
            )
            dialog.show(activity.supportFragmentManager, "ShowPhoto")
        }
    }
}
