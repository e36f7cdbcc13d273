package app.callback2

import android.text.TextUtils
import android.view.View
import app.image.ImageLoader
import app.res2.DrawableIds2
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.EditMyPhotoActivity
import com.galnovo.main.bean.MyInfoEditPhotoBean

/**
 * Loads the current user's photos for [EditMyPhotoActivity].
 *
 * On success (code 0, non-empty data, activity still alive) it:
 * - parses `data` into `MyInfoEditPhotoBean`, substituting an empty bean
 *   (null avatar + fresh `ArrayList`) when parsing yields null;
 * - makes the container visible, loads `photoBean.thumb.url` into the avatar
 *   (image-place-holder-big), and refreshes the avatar status;
 * - appends `photoBean.photos` to the adapter (addAll +
 *   notifyDataSetChanged) when non-empty.
 */
class PhotoListCallback(val activity: EditMyPhotoActivity) : NoArrayDataHttpCallback() {

    override fun onSuccess(status: Int, msg: String?, data: String?) {
        // A nonzero status, empty data or finishing activity leaves the UI untouched.
        if (status != 0 || TextUtils.isEmpty(data) || activity.isFinishing) return

        activity.photoBean = JSON.parseObject(data, MyInfoEditPhotoBean::class.java)
        if (activity.photoBean == null) {
            // This empty bean keeps photoBean non-null for the code below.
            activity.photoBean = MyInfoEditPhotoBean(null, ArrayList())
        }

        activity.container.visibility = View.VISIBLE
        ImageLoader.loadImageWithPlaceholder(
            activity,
            activity.photoBean?.thumb?.url,
            DrawableIds2.image_place_holder_big,
            activity.avatar
        )

        activity.updateAvatarStatus()

        val photos = activity.photoBean?.photos
        if (photos != null && photos.isNotEmpty()) {
            // Photos are appended, not replaced, so a second successful load lists the same photos
            // twice.
            activity.photoAdapter.photos.addAll(photos)
            activity.photoAdapter.notifyDataSetChanged()
        }
    }
}
