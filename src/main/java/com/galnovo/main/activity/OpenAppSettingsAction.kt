/*
 * Used as a dialog button action. It builds the settings intent from the host activity's package
 * name and closes the dialog right after starting it.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment

// Opens this app's system settings page, then dismisses the dialog.
class OpenAppSettingsAction(
    private val hostActivity: HostVerifyBeforeActivity
) : (DialogFragment) -> Unit {
    override fun invoke(dialogFragment: DialogFragment) {
        hostActivity.startActivity(Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // For example, package com.example gives the URI package:com.example.
            data = Uri.parse("package:" + hostActivity.packageName)
        })
        dialogFragment.dismissAllowingStateLoss()
    }
}
