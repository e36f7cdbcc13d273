/*
 * Finishes a photo upload using the returned path and id, while the preview is loaded from the
 * local file. Outside edit mode the photo is appended to the wall's photo list and shown in the
 * first free slot. In edit mode the path becomes the wall thumbnail shown in photoImage1.
 */
package com.galnovo.main.activity

import android.view.View
import com.galnovo.common.bean.PhotoBean
import app.image.ImageLoader
import java.io.File

/**
 * 照片上传完成回调
 */
internal class PhotoUploadCallback(
    private val activity: MyInfoEditActivity,
    private val file: File
) : Function2<String, String, Unit> {

    override fun invoke(path: String, id: String) {
        if (!activity.isEdited) {
            val photoBean = PhotoBean().apply {
                thumb = path
                this.id = id
            }
            if (activity.editBean?.wall?.photos == null) {
                activity.editBean?.wall?.photos = ArrayList()
            }
            activity.editBean?.wall?.photos?.add(photoBean)
            // Fill the first slot that has no photo yet
            val slot = activity.photoSlots.firstOrNull { !it.hasPhoto } ?: return
            ImageLoader.loadFile(activity, file, slot.image)
            slot.addIcon?.visibility = View.GONE
            slot.closeIcon?.visibility = View.VISIBLE
            slot.hasPhoto = true
        } else {
            activity.editBean?.wall?.thumb = path
            ImageLoader.loadFile(activity, file, activity.photoImage1)
            activity.photoAddIcon1.visibility = android.view.View.GONE
            activity.photoEditIcon1.visibility = android.view.View.VISIBLE
        }
    }
}
