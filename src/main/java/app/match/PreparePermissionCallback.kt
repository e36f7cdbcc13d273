package app.match

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.callback.ResultCallback
import app.common.PermissionDescriptionFormatter
import app.dialog3.ConfirmDialog
import app.res2.StringRes
import com.galnovo.one.activity.DismissDialogAction

/**
 * The match page's camera and microphone request: once granted the page goes on with [onGranted];
 * a refusal offers the app's settings page.
 */
class PreparePermissionCallback(
    val fragment: MainMatchV3PrepareFragment,
    val onGranted: (() -> Unit),
) : ResultCallback<Boolean>() {
    override fun onResult(t: Boolean?) {
        // Only an explicit true runs onGranted; a null result counts as not granted.
        if (true == t) {
            onGranted()
        }
    }

    fun onPermissionDenied(b: Boolean, permissions: List<String>) {
        // True or nothing missing shows nothing; otherwise a settings prompt lists the permissions.
        if (b || permissions.isEmpty()) {
            return
        }

        // No prompt is shown while the fragment has no activity.
        fragment.activity?.supportFragmentManager?.run {
            ConfirmDialog.newInstance(
                fragment.getString(StringRes.permission_setting_tip),
                PermissionDescriptionFormatter.describePermissions(listOf(permissions)),
                fragment.getString(StringRes.cancel),
                fragment.getString(StringRes.main_me_v2_item_title_setting),
                DismissDialogAction,
                { dialog ->
                    dialog.dismissAllowingStateLoss()
                    fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + fragment.requireContext().packageName)))
                }
            ).show(this, "ShowPhoto")
        }
    }
}
