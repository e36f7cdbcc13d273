/*
 * Deletes the photo at one fixed index from the activity's photo wall. It shows a loading dialog
 * kept on the activity, asks the server to delete the photo by id, and on success removes that
 * index from the photo bean and adapter lists before redrawing.
 */
package com.galnovo.main.activity

import app.api.UserApi
import app.callback2.DeletePhotoCallback
import com.galnovo.common.utils.DialogUitl

class DeletePhotoAction(private val activity: EditMyPhotoActivity, private val position: Int) : () -> Unit {

    override fun invoke() {
        val photo =
            activity.photoBean?.photos?.get(position)
        // A null photo or id skips everything, including the loading dialog.
        photo?.id?.let {
            val dialog = DialogUitl.createLoadingDialog(activity.mContext)
            activity.loadingDialog = dialog
            dialog.show()
            UserApi.deleteEditWall(it,
                DeletePhotoCallback(activity) {
                    // Both lists drop the same index, so the bean and adapter stay aligned.
                    activity.photoBean?.photos?.removeAt(position)
                    activity.photoAdapter.photos.removeAt(position)
                    activity.photoAdapter.notifyDataSetChanged()
                })
        }
    }
}
