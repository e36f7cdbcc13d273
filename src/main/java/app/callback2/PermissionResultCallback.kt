/*
 * Reacts to the outcome of a permission request on the user home screen. When granted, it starts
 * an anchor call if AppStateChecker reports foreground. Otherwise it runs an audience call check,
 * but only when userBean is set, passing position along. When the first denied permission group is
 * non-empty, it shows a ConfirmDialog that cancels through DismissDialogAction and confirms by
 * opening permission settings.
 */
package app.callback2

import app.common.PermissionDescriptionFormatter
import app.dialog3.ConfirmDialog
import app.permission.ResultCallback
import app.res2.StringRes
import com.galnovo.main.activity.DismissDialogAction
import com.galnovo.main.activity.UserHomeActivityV3

/**
 * Permission callback for a call started from [UserHomeActivityV3]: once granted it checks
 * the call for [position]; when a non-empty permission group is denied it shows the
 * settings-redirect dialog (tag `ShowPhoto`).
 */
class PermissionResultCallback(
    val activity: UserHomeActivityV3,
    val position: Int
) : ResultCallback() {

    override fun onResult(isGranted: Any) {
        // isGranted arrives untyped, and a non-Boolean value throws ClassCastException.
        if (isGranted as Boolean) {
            if (AppStateChecker.isForeground()) {
                activity.mCheckChatPresenter.launchAnchorCall(
                    activity.targetUid, position, activity.userBean
                )
            } else {
                val userBean = activity.userBean
                if (userBean != null) {
                    activity.mCheckChatPresenter.checkAudienceCall(
                        activity.targetUid, position, userBean, "achorpage_Call"
                    )
                }
            }
        }
    }

    override fun onPermissionDenied(isGranted: Any?, permissions: List<*>) {
        if (isGranted as Boolean) return
        // Only the first group is checked, and an empty permissions list throws
        // IndexOutOfBoundsException.
        if ((permissions[0] as List<*>).size > 0) {
            ConfirmDialog.newInstance(
                activity.getString(StringRes.permission_setting_tip),
                PermissionDescriptionFormatter.describePermissions(permissions as List<List<String>>),
                activity.getString(StringRes.cancel),
                activity.getString(StringRes.main_me_v2_item_title_setting),
                DismissDialogAction,
                OpenPermissionSettingsAction(activity)
            ).show(activity.supportFragmentManager, "ShowPhoto")
        }
    }
}
