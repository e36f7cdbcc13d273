/*
 * Handles three clicks on MainMeViewHolder, chosen by action. 0 opens an ActionDialogFragment of
 * kind 2 with HideOnlineStatusAction. 1 opens kind 1 with ShowOnlineStatusAction. Any other value
 * copies the user's id to the clipboard and shows a toast.
 */
package app.guide

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.common.StringResolver
import app.common.ToastUtil
import app.dialog2.ActionDialogFragment
import app.stats.event.ClickEvent
import app.res2.AppResources
import app.stats.EventTracker
import com.galnovo.main.activity.MainActivity

class OnActionClickListener(
    private val owner: MainMeViewHolder,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val dialog = ActionDialogFragment(2, HideOnlineStatusAction(owner))
                // The dialog is shown only when the owner's context is a MainActivity, whose
                // fragment manager hosts it; with any other context the click does nothing.
                if (owner.context is MainActivity) {
                    dialog.show(
                        (owner.context as MainActivity).getSupportFragmentManager(),
                        "closeDialog"
                    )
                }
            }
            1 -> {
                val openDialogFragment = ActionDialogFragment(1, ShowOnlineStatusAction(owner))
                // Same context check as the hide dialog, under a different tag.
                if (owner.context is MainActivity) {
                    openDialogFragment.show(
                        (owner.context as MainActivity).getSupportFragmentManager(),
                        "showDialog"
                    )
                }
            }
            else -> {
                // uid is null when userBean is null, and it is then copied as null.
                val uid = owner.userBean?.id
                // 复制到剪切板
                val clipboard = owner.context.getSystemService(Context.CLIPBOARD_SERVICE)
                // If the service is not a ClipboardManager, nothing is tracked, copied or shown,
                // so the click event is counted only when the copy goes ahead.
                if (clipboard is ClipboardManager) {
                    EventTracker.buildAndEnqueue(ClickEvent("01010050202",18))
                    // 创建剪切板的内容
                    val clipData = ClipData.newPlainText(null, uid)
                    // 放入剪切板
                    clipboard.setPrimaryClip(clipData)
                    // 提示复制成功
                    ToastUtil.show(StringResolver.getString(AppResources.StringRes.copy_success))
                }
            }
        }
    }
}
