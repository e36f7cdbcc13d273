/*
 * Passes the permission result of TransparentDialogActivity to a lambda. A denial offers a confirm
 * dialog whose second action is OpenPermissionSettingsAction.
 */
package app.callback2

import app.common.PermissionDescriptionFormatter
import app.dialog3.ConfirmDialog
import app.permission.ResultCallback
import app.res2.StringRes
import com.galnovo.main.activity.DismissDialogAction
import com.galnovo.main.activity.TransparentDialogActivity

/**
 * Hands the answer of the camera and microphone request of [activity] to [onResult]; a refusal
 * shows the settings-redirect dialog (tag `ShowPhoto`).
 */
class TransparentDialogPermissionCallback(
    val onResult: (Any?) -> Unit,
    val activity: TransparentDialogActivity
) : ResultCallback() {

    override fun onResult(granted: Any?) {
        // The property shares this method's name, so invoke calls the stored function and not this
        // override.
        onResult.invoke(granted)
    }

    override fun onPermissionDenied(granted: Any?, groups: List<*>) {
        // No dialog when the result is true, when the first group is empty or when the screen is
        // closing; groups needs at least one element for groups[0].
        if (granted == true || (groups[0] as List<*>).isEmpty() || activity.isFinishing) return
        @Suppress("UNCHECKED_CAST")
        ConfirmDialog.newInstance(
            activity.getString(StringRes.permission_setting_tip),
            PermissionDescriptionFormatter.describePermissions(groups as List<List<String>>),
            activity.getString(StringRes.cancel),
            activity.getString(StringRes.main_me_v2_item_title_setting),
            DismissDialogAction,
            OpenPermissionSettingsAction(activity)
        ).show(activity.supportFragmentManager, "ShowPhoto")
    }
}
