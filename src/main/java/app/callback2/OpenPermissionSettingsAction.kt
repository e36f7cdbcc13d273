package app.callback2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment

/** Opens this app's page in the system settings, where a refused permission can be granted, and closes the dialog. */
class OpenPermissionSettingsAction(val activity: Activity) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        )
        dialog.dismissAllowingStateLoss()
    }
}
