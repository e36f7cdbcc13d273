/*
 * Adapts a permission request result to a Boolean lambda and, when access is refused, offers to
 * open settings. onResult passes true only for an explicit true, so a null result counts as
 * denied. The confirmation dialog lists the missing permissions; its negative action is
 * DismissDialogAction and its positive action is OpenSettingsAction.
 */
package app.chat3

import app.dialog3.ConfirmDialog
import app.callback.ResultCallback
import com.galnovo.one.activity.DismissDialogAction
import drawable.StringResIds
import app.common.PermissionDescriptionFormatter

class PermissionResultCallback(private val result: (Boolean) -> Unit, private val fragment: BasePlayAndPushFragment) : ResultCallback<Boolean>() {

    override fun onResult(granted: Boolean?) {
        result(granted == true)
    }

    fun onPermissionDenied(granted: Boolean, list: List<String>) {
        // The settings dialog appears only when access is denied and some permission is missing.
        // Otherwise the denial passes silently.
        if (!granted && list.isNotEmpty()) {
            // The dialog is skipped when the fragment has no activity.
            val activity = fragment.activity ?: return
            val fm = activity.supportFragmentManager ?: return
            val title = fragment.getString(StringResIds.permission_setting_tip)
            val message = PermissionDescriptionFormatter.describePermissions(listOf(list))
            val negative = fragment.getString(StringResIds.cancel)
            val positive = fragment.getString(StringResIds.main_me_v2_item_title_setting)
            val confirmDialog = ConfirmDialog.newInstance(title, message, negative, positive,
                DismissDialogAction, OpenSettingsAction(fragment))

            confirmDialog.show(fm, "ShowPhoto")
        }
    }
}
