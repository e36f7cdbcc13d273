package app.match

import com.galnovo.main.R
import app.common.PermissionDescriptionFormatter
import app.common.StringResolver
import app.dialog3.ConfirmDialog
import permission.ResultCallback

/**
 * Handles the permission result for PhotoFragment. When everything is granted it builds a
 * configuration bound to the fragment; otherwise it offers the app settings.
 */
class PhotoPermissionCallback(private val fragment: PhotoFragment) : ResultCallback() {
    override fun onResult(allGranted: Any?) {
        // Unchecked cast: a null or non-Boolean result throws here.
        if (allGranted as Boolean) {
            val config = wb.for__2(q4.r0_2(fragment), va.do__2.goto__3(), false)
            config.catch__3(false)
            config.case__4(false)
            (config.try__4 as za.for__2).break__3 = h2.final__2(true,
                StringResolver.getString(R.string.FILE_PROVIDER), "oye")
            config.switch__3(1)
            config.for__4(sa.else__2(10000, 15000, 26214400))
            config.return__3(fragment.resources
                .getDimensionPixelSize(R.dimen.dp_118))
            config.extends__3(1)
            config.strictfp__3(0.85f)
            val spec = config.try__4 as za.for__2
            spec.final__3 = xa.do__2()
            spec.throw__3 = switch_.e_2.native__3
            config.abstract__3(false)
            config.continue__3(true)
            config.static__3(10)
            config.try__4(true)
            (config.try__4 as za.for__2).native__3 = switch_.d_2.throw__3

            config.class__3(24)
        }
    }

    override fun onResultWithList(hasGranted: Any?, deniedList: List<*>) {
        // deniedList needs at least one element, and its first element must be a collection. The
        // dialog appears only if not all permissions were granted and that collection is
        // non-empty.
        if (!(hasGranted as Boolean) && (deniedList[0] as Collection<*>).isNotEmpty()) {
            // Cancel only dismisses the dialog. The settings button runs OpenAppSettingsAction for
            // the fragment.
            ConfirmDialog.newInstance(fragment.getString(R.string.permission_setting_tip),
                PermissionDescriptionFormatter.describePermissions(deniedList),
                fragment.getString(R.string.cancel),
                fragment.getString(R.string.main_me_v2_item_title_setting),
                DialogActions.dismissAction,
                OpenAppSettingsAction(fragment))
                .show(fragment.childFragmentManager, "ShowPhoto")
        }
    }
}
