package app.callback2

import android.view.View
import app.common.DebouncedClickListener
import app.res2.R
import app.res3.AppSession
import com.galnovo.common.http.HttpClient
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.MyInfoEditActivity

/**
 * Debounced click listener that deletes a single wall photo inside
 * [MyInfoEditActivity] after the user confirms.
 *
 * @constructor activity   Host [MyInfoEditActivity].
 * @constructor pos        Index of the photo within the edit-bean wall list.
 */
class DeleteWallPhotoClickListener(
    activity: MyInfoEditActivity,
    pos: Int
) : DebouncedClickListener() {

    private val activity = activity
    private val pos = pos

    /**
     * Presents a confirm dialog and, once confirmed, calls `Wall.DelEditWall`
     * for the photo while a loading dialog is shown.
     */
    override fun onNoDoubleClick(v: View?) {
        val requestCode = MyInfoEditActivity.requestCode
        // The dialog offers only the confirm item.
        val items = arrayOf(R.string.confirm)
        // State 1 selects the MyInfoEditActivity branch of DialogChoiceListener.
        DialogUitl.showListDialog(activity.mContext, items, true, DialogChoiceListener({
            // The id is read when the user confirms, not when the listener is built, so `pos` must
            // still refer to the same photo then. A null bean, wall, photo list or id skips the
            // deletion.
            val id = activity.editBean?.wall?.photos?.get(pos)?.id

            if (id != null) {
                val runnable = PhotoRemovalAction(pos, activity)
                val dialog = DialogUitl.createLoadingDialog(activity.mContext)
                // The dialog is kept on the activity, which DismissDialogCallback receives
                // together with the removal action.
                activity.progressDialog = dialog
                dialog.show()
                val callback = DismissDialogCallback(runnable, activity)

                HttpClient.getInstance().get("Wall.DelEditWall", "delEditWall")
                    .params("uid", AppSession.getInstance().uid)
                    .params("token", AppSession.getInstance().token)
                    .params("wallid", id)
                    .execute(callback)
            }
        }, 1))
    }
}
