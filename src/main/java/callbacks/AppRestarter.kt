package callbacks

import android.content.Intent
import com.galnovo.common.CommonAppContext

/** Starts the app again from its launcher screen in a fresh task (used after a crash). */
object AppRestarter {
    @JvmField
    val restartRunnable = Runnable {
        val context = CommonAppContext.instance
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return@Runnable
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
