/*
 * A dialog action for MyInfoEditActivity that opens the app's details page in system settings and
 * then dismisses the dialog.
 */
package app.callback2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import com.galnovo.main.activity.MyInfoEditActivity

class MyInfoEditSettingsAction(private val activity: MyInfoEditActivity) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package: URI opens this app's own details page in system settings.
            data = Uri.parse("package:${activity.packageName}")
        }
        activity.startActivity(intent)
        // dismissAllowingStateLoss lets the dismiss go through even if the activity's state is
        // already saved.
        dialog.dismissAllowingStateLoss()
    }
}
