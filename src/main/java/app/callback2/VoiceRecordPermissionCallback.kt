/*
 * Handles the result of a permission request for voice recording from MyInfoEditActivity. A true
 * result opens the voice record dialog. A denial that lists denied permissions opens a confirm
 * dialog that describes them and offers a way to the settings. The info and position fields are
 * stored but not read here.
 */
package app.callback2

import app.permission.ResultCallback
import com.galnovo.main.activity.DismissDialogAction
import app.dialog3.ConfirmDialog
import app.dialog2.VoiceRecordDialog
import app.common.PermissionDescriptionFormatter
import app.res2.R
import com.galnovo.main.activity.MyInfoEditActivity
import com.galnovo.main.bean.MyInfoEditItemInfo

class VoiceRecordPermissionCallback : ResultCallback {
    val activity: MyInfoEditActivity
    val info: MyInfoEditItemInfo
    val position: Int

    constructor(
        activity: MyInfoEditActivity,
        info: MyInfoEditItemInfo,
        position: Int
    ) : super() {
        this.activity = activity
        this.info = info
        this.position = position
    }

    override fun onPermissionGranted(result: Any?) {
        // Null and false both count as not granted and show nothing.
        if (result as Boolean? == true) {
            VoiceRecordDialog().show(activity.supportFragmentManager, "VoiceRecordDialogFragment")
        }
    }

    override fun onPermissionDenied(result: Any?, message: List<*>) {
        // No dialog is shown when result is true or when the first list in message is empty.
        // message is treated as a list of string lists and passed whole to the formatter.
        if (result as Boolean || (message[0] as Collection<*>).isEmpty()) {
            return
        }
        val tip = activity.getString(R.string.permission_setting_tip)
        val description = PermissionDescriptionFormatter.describePermissions(message as List<List<String>>)
        val cancel =
            activity.getString(R.string.cancel)
        val confirm =
            activity.getString(R.string.main_me_v2_item_title_setting)

        // Cancel runs PermissionCancelAction and confirm runs MyInfoEditSettingsAction. The dialog
        // is shown under the tag "ShowPhoto".
        ConfirmDialog.newInstance(
            tip,
            description,
            cancel,
            confirm,
            DismissDialogAction,
            MyInfoEditSettingsAction(activity)
        ).show(
            activity.supportFragmentManager,
            "ShowPhoto"
        )
    }
}
