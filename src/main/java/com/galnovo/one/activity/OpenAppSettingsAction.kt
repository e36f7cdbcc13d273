/*
 * Dialog action that opens the system app-details settings page for the activity's own package. It
 * then dismisses the dialog, allowing state loss because the new screen may cover the activity
 * first.
 */
package com.galnovo.one.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment

class OpenAppSettingsAction(
    private val activity: ChatV2AudienceActivity
) : (DialogFragment) -> Unit {
    override fun invoke(dialogFragment: DialogFragment) {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(this)
            dialogFragment.dismissAllowingStateLoss()
        }
    }
}
