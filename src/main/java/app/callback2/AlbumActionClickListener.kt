/*
 * Handles clicks on the album detail screen. Type 0 closes the activity; any other type opens a
 * list dialog with a single delete entry, whose choice goes to an ActionDispatcher built on the
 * same activity.
 */
package app.callback2

import android.view.View
import app.res2.StringRes
import callbacks.ActionDispatcher
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.AlbumDetailActivity

class AlbumActionClickListener(
    private val albumActivity: AlbumDetailActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> albumActivity.finish()
            else -> albumActivity.apply {
                // The dialog is built once and kept on the activity, so later clicks show the same
                // instance.
                if (actionDialog == null) {
                    actionDialog = DialogUitl.createListDialog(
                        mContext,
                        arrayOf(StringRes.delete),
                        true,
                        ActionDispatcher(this)
                    )
                }
                actionDialog?.show()
            }
        }
    }
}
