/*
 * Handles the outcome of the match page's permission request, and every path clears the fragment's
 * matchStarted flag. A true result runs onGranted first. On denial, a false grant with an empty
 * first group stops matching, and a true grant simply returns. Any other denial shows a
 * ConfirmDialog that lists the denied permissions, with a cancel choice that runs
 * StopMatchingAction and a settings choice that runs OpenSettingsAction.
 */
package app.match

import app.common.PermissionDescriptionFormatter
import app.dialog3.ConfirmDialog
import app.res2.StringRes
import app.permission.ResultCallback

class PermissionResultCallback(
    val onGranted: (() -> Unit),
    val fragment: MatchPageLoadingFragment,
) : ResultCallback() {
    override fun onResult(t: Any?) {
        // Only a Boolean true counts as granted; null and any other value skip onGranted.
        if (true == t) {
            onGranted()
        }
        fragment.matchStarted = false
    }

    fun onError(msg: String?, t: Throwable?) {
        fragment.matchStarted = false
    }

    override fun onPermissionDenied(granted: Any?, groups: List<*>) {
        val b = granted == true
        // The cast is unchecked, and an empty groups list would make permissions[0] throw.
        @Suppress("UNCHECKED_CAST") val permissions = groups as List<List<String>>
        fragment.matchStarted = false
        if (!b && permissions[0].isEmpty()) {
            MatchPageLoadingFragment.stopMatching(fragment)
            return
        } else if (b) {
            return
        }

        fragment.activity?.supportFragmentManager?.run {
            ConfirmDialog.newInstance(
                fragment.getString(StringRes.permission_setting_tip),
                PermissionDescriptionFormatter.describePermissions(permissions),
                fragment.getString(StringRes.cancel),
                fragment.getString(StringRes.main_me_v2_item_title_setting),
                StopMatchingAction(fragment),
                OpenSettingsAction(fragment)
            ).show(this, "ShowPhoto")
        }
    }
}
