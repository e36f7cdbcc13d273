/*
 * Handles clicks for a ShareDialog button, with the choice made by action. Action 0 only dismisses
 * the dialog. Any other value copies the dialog's content text and link, joined by a newline, to
 * the clipboard as plain text, shows a success toast, then dismisses.
 */
package app.dialog2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.common.StringResolver
import app.common.ToastUtil
import app.res2.AppResources.StringRes

public class CopyOrDismissListener(private val owner: ShareDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> owner.dismiss()
            else -> {
                val service = owner.mContext.getSystemService(Context.CLIPBOARD_SERVICE)
                // If the service is not a ClipboardManager, the copy and the toast are skipped,
                // but the dialog is still dismissed below.
                if (service is ClipboardManager) {
                    val s = StringBuilder().append(owner.tvContent.text).append('\n')
                        .append(owner.tvLink.text).toString()
                    val clipData = ClipData.newPlainText(null, s)
                    service.setPrimaryClip(clipData)
                    ToastUtil.show(StringResolver.getString(StringRes.copy_success))
                }
                owner.dismiss()
            }
        }
    }
}
