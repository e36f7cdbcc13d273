/*
 * Shows a version-update dialog whose update action opens the download url, and reads the app's
 * version name once and caches it. cachedVersionName is the only shared state, filled lazily by
 * versionName.
 */
package app.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.common.GoogleApiAvailability
import app.dialog3.VersionUpdateDialog
import app.res3.StringIds
import com.galnovo.common.CommonAppContext
import com.galnovo.common.arch.AbsActivity

object AppUpdateHelper {
    /**
     * While this is null or empty, every read of versionName queries PackageManager again.
     */
    var cachedVersionName: String? = null

    /**
     * context must be an AbsActivity, because the dialog is shown on its supportFragmentManager;
     * desc and cancelable reach the dialog as DESC and CANCELABLE arguments.
     */
    fun showVersionUpdateDialog(
        context: Context,
        cancelable: Boolean,
        desc: String,
        url: String?
    ) {
        val updateDialog = VersionUpdateDialog()
        val args = Bundle()
        args.putString("DESC", desc)
        args.putBoolean("CANCELABLE", cancelable)
        updateDialog.arguments = args
        updateDialog.updateCallback = {
            if (TextUtils.isEmpty(url)) {
                ToastUtil.show(StringIds.version_download_url_error)
            } else {
                // Availability is compared with 0, the success result; otherwise, or for non-Play
                // urls, any ACTION_VIEW handler opens the url, and any exception, such as no
                // handler, shows the error toast.
                try {
                    // open in the store app only when the availability check succeeds
                    if (url!!.contains("play.google.com")
                        && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                            context,
                            GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
                        ) == 0
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        intent.setPackage("com.android.vending")
                        context.startActivity(intent)
                    } else {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    ToastUtil.show(StringIds.version_download_url_error)
                }
            }
        }
        updateDialog.show((context as AbsActivity).supportFragmentManager, "VersionUpdateDialogV2")
    }

    @JvmStatic
    val versionName: String?
        get() {
            if (TextUtils.isEmpty(cachedVersionName)) {
                try {
                    cachedVersionName =
                        CommonAppContext.instance.packageManager.getPackageInfo(
                            CommonAppContext.instance.packageName,
                            0
                        ).versionName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return cachedVersionName
        }

    /**
     * Case-sensitive exact match; null or android gives false.
     */
    fun isAndroidPlatform(name: String?): Boolean {
        return "Android" == name
    }
}
