package callbacks

import app.im.call.ImOnlineManager

/** The IM check queued for the app's return to the foreground: an anchor's tips dialog is scheduled again. */
object ImTipsRescheduler {
    @JvmField
    val fallback = Runnable { ImOnlineManager.getInstance().scheduleTipsDialog() }
}
