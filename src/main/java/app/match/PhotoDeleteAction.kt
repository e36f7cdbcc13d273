/*
 * Shows a one-item confirm list; choosing it runs delete, which looks up the photo's id and calls
 * UserApi.deleteEditWall. On code 0, each photo with that id is removed from the adapter and the
 * grid is redrawn. Otherwise a non-empty server message is toasted.
 */
package app.match

import app.api.UserApi
import app.callback2.DialogChoiceListener
import app.common.ToastUtil
import app.res2.StringRes
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.utils.DialogUitl

/**
 * The delete button of a photo in [EditPhotoFragment]'s grid: once confirmed, the photo is deleted
 * (Wall.delEditWallV2) and dropped from the grid.
 */
class PhotoDeleteAction(private val fragment: EditPhotoFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val context = fragment.activity ?: return
        DialogUitl.showListDialog(context, arrayOf(StringRes.confirm), true, DialogChoiceListener({ delete(position) }, 2))
    }

    private fun delete(position: Int) {
        val adapter = fragment.photoAdapter ?: return
        // The id is read before the request, so the later removal matches by id even if positions
        // shift meanwhile. An out-of-range position does nothing.
        val id = adapter.photos.getOrNull(position)?.id ?: return
        UserApi.deleteEditWall(id, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code == 0) {
                    adapter.photos.removeAll { it.id == id }
                    adapter.notifyDataSetChanged()
                } else if (!msg.isNullOrEmpty()) {
                    ToastUtil.show(msg)
                }
            }
        })
    }
}
