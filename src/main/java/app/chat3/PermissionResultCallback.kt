package app.chat3

import app.dialog3.ConfirmDialog
import callback.ResultCallback
import drawable.StringResIds
import app.common.PermissionDescriptionFormatter

class PermissionResultCallback(private val result: (Boolean) -> Unit, private val fragment: BasePlayAndPushFragment) : ResultCallback<Boolean>() {

    override fun onGranted(granted: Boolean) {
        // The grant result is passed straight through.
        result(granted)
    }

    override fun onPermissionDenied(granted: Boolean, list: List<List<String>>) {
        // The settings dialog appears only when access is denied and list[0] is non-empty.
        // Otherwise the denial passes silently.
        if (!granted && list[0].isNotEmpty()) {
            val activity = fragment.activity ?: return
            val fm = activity.supportFragmentManager ?: return
            val title = fragment.getString(StringResIds.permission_setting_tip)
            val message = PermissionDescriptionFormatter.describePermissions(list)
            val negative = fragment.getString(StringResIds.cancel)
            val positive = fragment.getString(StringResIds.main_me_v2_item_title_setting)
            val confirmDialog = ConfirmDialog.newInstance(title, message, negative, positive,
                DismissDialogFunction.INSTANCE, OpenSettingsAction(fragment))

            confirmDialog.show(fm, "ShowPhoto")
        }
    }
}
