/*
 * Opens the system app-details settings page for this app's package, then dismisses the given
 * dialog. Dismissing with state loss allowed avoids an exception if the dialog's state has already
 * been saved.
 */
package app.callback2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import com.galnovo.main.activity.MyFeedsActivity

class OpenAppSettingsAction(
    val activity: MyFeedsActivity
) : Function1<DialogFragment, Unit> {

    override fun invoke(dialog: DialogFragment) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.parse("package:" + activity.getPackageName())
        activity.startActivity(intent)
        dialog.dismissAllowingStateLoss()
    }
}
