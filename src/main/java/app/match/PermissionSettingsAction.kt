/*
 * Dialog action that opens the system app-details settings screen for the fragment's activity
 * package, then closes the dialog.
 */
package app.match

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment

class PermissionSettingsAction(private val fragment: CertificationPhotoFragment): (DialogFragment) -> Unit {
    override fun invoke(dialogFragment: DialogFragment) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:" + fragment.activity?.packageName)
        }
        fragment.startActivity(intent)
        // The dialog is dismissed allowing state loss, so it can close after instance state has
        // been saved.
        dialogFragment.dismissAllowingStateLoss()
    }
}
