/*
 * Used as a dialog button action: opens the system app-details page for this app's package, then
 * dismisses the dialog.
 */
package app.chat3

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment

/**
 * Opens the app's system settings page and dismisses the dialog.
 */
class OpenSettingsAction(
    private val fragment: BasePlayAndPushFragment
) : Function1<DialogFragment, Unit> {
    override fun invoke(dialog: DialogFragment) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.parse("package:${fragment.activity?.packageName}")
        fragment.startActivity(intent)
        // dismissAllowingStateLoss lets the dismissal go through even after the host's state has
        // been saved.
        dialog.dismissAllowingStateLoss()
    }
}
