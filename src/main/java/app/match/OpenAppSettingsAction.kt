/*
 * A dialog button action that opens this app's system settings details page from the given
 * fragment, then dismisses the dialog, allowing state loss.
 */
package app.match

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * 打开本应用的系统设置详情页，并关闭弹窗
 */
class OpenAppSettingsAction constructor(editPhotoFragment: Fragment): (DialogFragment) -> Unit {

    val editPhotoFragment: Fragment = editPhotoFragment

    override fun invoke(dialogFragment: DialogFragment) {
        val fragment = editPhotoFragment
        fragment.startActivity(Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Without an attached activity, the URI text becomes package:null.
            data = Uri.parse("package:${fragment.activity?.packageName}")
        })
        dialogFragment.dismissAllowingStateLoss()
    }
}
