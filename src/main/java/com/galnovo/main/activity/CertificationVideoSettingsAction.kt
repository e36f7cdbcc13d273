/*
 * Opens the system app-details settings screen for this app's own package when a dialog button
 * fires, then closes that dialog.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment

class CertificationVideoSettingsAction(private val activity: CertificationVideoActivity) : (DialogFragment) -> Unit {

    override fun invoke(dialogFragment: DialogFragment) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.parse("package:" + activity.packageName)
        activity.startActivity(intent)
        // Dismissal runs after the settings screen is started and tolerates state loss.
        dialogFragment.dismissAllowingStateLoss()
    }
}
