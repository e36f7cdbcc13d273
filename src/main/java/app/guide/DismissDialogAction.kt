package app.guide

import androidx.fragment.app.DialogFragment

// 权限对话框关闭回调：dismissAllowingStateLoss
val DismissDialogAction: (DialogFragment) -> Unit = { it.dismissAllowingStateLoss() }
