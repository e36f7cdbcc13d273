package app.launcher

import com.galnovo.flipmatch.activity.LauncherActivity

/** Ties the exit confirmation to the launch screen waiting behind it, so confirming goes on to the next screen. */
class LauncherExitListener(@JvmField val target: LauncherActivity)
