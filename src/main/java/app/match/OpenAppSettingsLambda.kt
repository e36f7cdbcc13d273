/*
 * Acts as a one-argument function on a dialog: it opens the system app-details settings screen for
 * this app's package, then dismisses the dialog with state loss allowed.
 */
package app.match

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment

class OpenAppSettingsLambda(
    fragmentArg: CertificationVideoFragment
) : Function1<DialogFragment, Unit> {
    override fun invoke(dialogFragment: DialogFragment) {
        fragment.startActivity(Intent().apply {
            action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:" + fragment.activity?.packageName)
        })
        dialogFragment.dismissAllowingStateLoss()
    }

    /**
     * This is declared below invoke but assigned during construction, so it is set before invoke
     * can run.
     */
    val fragment: CertificationVideoFragment = fragmentArg
}
