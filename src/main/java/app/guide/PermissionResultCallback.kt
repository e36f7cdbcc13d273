/*
 * Handles the outcome of a permission request made from the me page. onResult opens a screen
 * chosen by requestCode once permissions are granted, and onPermissionResult offers a dialog
 * leading to the app's system settings when they are denied.
 */
package app.guide

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import app.common.PermissionDescriptionFormatter
import app.res2.AppResources
import com.galnovo.dynamic.activity.AbsDynamicActivity
import com.galnovo.main.activity.CertificationActivity
import com.galnovo.main.activity.CertificationSuccessActivity
import com.galnovo.main.activity.CertificationVideoActivity
import com.galnovo.main.activity.PrivateAlbumActivity
import app.dialog3.ConfirmDialog
import permission.ResultCallback

// 权限结果回调：requestCode 决定跳转目标
class PermissionResultCallback(private val requestCode: Int, private val holder: MainMeViewHolder) : ResultCallback() {
    override fun onResult(r: Any) {
        if (r as Boolean) {
            when (requestCode) {
                14 -> {
                    // For code 14 the target depends on the user's auth value: 2 opens the success
                    // page, 0, 3 or 4 the certification page, and any other value or a missing
                    // userBean opens nothing.
                    when (holder.userBean?.auth) {
                        2 -> holder.context.startActivity(Intent(holder.context, CertificationSuccessActivity::class.java))
                        3, 4, 0 -> holder.context.startActivity(Intent(holder.context, CertificationActivity::class.java))
                        else -> { }
                    }
                }
                13 -> holder.context.startActivity(Intent(holder.context, CertificationVideoActivity::class.java))
                4 -> holder.context.startActivity(Intent(holder.context, PrivateAlbumActivity::class.java))
                else -> {

                }
            }
        }
    }

    override fun onPermissionResult(r: Any, list: List<*>) {
        val granted = r as Boolean
        // list must hold at least one element; the dialog appears only when that first entry, a
        // collection, has items.
        if (!granted && (list[0] as Collection<*>).isNotEmpty()) {
            val title = holder.context.getString(AppResources.StringRes.permission_setting_tip)
            val content = PermissionDescriptionFormatter.describePermissions(list as List<List<String>>)
            val cancel = holder.context.getString(AppResources.StringRes.cancel)
            val set = holder.context.getString(AppResources.StringRes.main_me_v2_item_title_setting)
            // The second action opens this package's details page in system settings and then
            // dismisses the dialog; the first only dismisses it.
            val dialog: DialogFragment = ConfirmDialog.newInstance( title, content, cancel, set, DismissDialogAction,{ dialog ->
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.parse("package:${holder.context.packageName}")
                    holder.context.startActivity(intent)
                    dialog.dismissAllowingStateLoss()
                })
            // holder.context must be an AbsDynamicActivity, since the cast throws otherwise.
            dialog.show((holder.context as AbsDynamicActivity).supportFragmentManager, "ShowPhoto")
        }
    }
}
