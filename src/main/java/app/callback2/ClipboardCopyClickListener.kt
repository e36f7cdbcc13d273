/*
 * On a debounced click, copies the id of the activity's userBean to the clipboard as plain text
 * labelled "text" and shows a copy-success toast. The toast appears even when userBean is null.
 */
package app.callback2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.common.DebouncedClickListener
import app.common.ToastUtil
import app.res2.AppResources
import com.galnovo.main.activity.UserHomeActivityV3

class ClipboardCopyClickListener(@JvmField val activity: UserHomeActivityV3) : DebouncedClickListener() {

    override fun onNoDoubleClick(v: View?) {
        val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("text", activity.userBean?.id))
        ToastUtil.show(activity.getString(AppResources.StringRes.copy_success))
    }

}
