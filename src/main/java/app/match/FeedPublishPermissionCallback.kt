/*
 * Receives the outcome of the permission request HostFragment makes before feed publishing. A true
 * result opens FeedPublishActivity. A false result with refused permissions shows a confirm dialog
 * that describes them, and one of its actions opens this app's system settings page.
 */
package app.match

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import com.galnovo.main.activity.FeedPublishActivity
import java.util.Objects
import app.common.PermissionDescriptionFormatter
import app.dialog3.ConfirmDialog
import permission.ResultCallback
import app.res2.R

class FeedPublishPermissionCallback(private val fragment: HostFragment) : ResultCallback() {
    public override fun onResult(`object`: Any) {
        // The result must be a Boolean; any other type makes this cast throw.
        if (`object` as Boolean == true) {
            val intent = Intent(fragment.getActivity(), FeedPublishActivity::class.java)
            fragment.startActivity(intent)
        }
    }

    public fun onDenied(`object`: Any, deniedList: List<*>) {
        // deniedList holds the refused permissions; the prompt shows only when it is not empty.
        if (`object` as Boolean == false && deniedList.isNotEmpty()) {
            val title: String = fragment.getString(R.string.permission_setting_tip)
            // The refused permissions are wrapped in a one-element list before they are formatted
            // into the dialog text.
            val content: String = PermissionDescriptionFormatter.describePermissions(listOf(@Suppress("UNCHECKED_CAST") (deniedList as List<String>)))
            // The cancel string goes in the third argument and the settings string in the fourth;
            // the first callback does nothing, and the second opens settings and then closes the
            // dialog.
            val confirmText: String = fragment.getString(R.string.cancel)
            val cancelText: String = fragment.getString(R.string.main_me_v2_item_title_setting)
            ConfirmDialog.newInstance(
                title, content, confirmText, cancelText,
                { _: DialogFragment -> },
                { dialogFragment: DialogFragment ->
                    Objects.requireNonNull(fragment)
                    // opens this app's page in the system settings
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.parse("package:${fragment.activity?.packageName}")
                    }
                    fragment.startActivity(intent)
                    dialogFragment.dismissAllowingStateLoss()
                }
            ).show(fragment.getChildFragmentManager(), "ShowPhoto")
        }
    }
}
