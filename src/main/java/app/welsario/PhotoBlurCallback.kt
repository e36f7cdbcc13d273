/*
 * Turns a loaded drawable into a bitmap and blurs it asynchronously, with radius 20 and sampling
 * 8, into the photo activity's blur background view.
 */
package app.welsario

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.common.BitmapUtils
import app.image.ImageLoader
import app.res3.ResIds
import com.galnovo.common.welsario.WelsaRioPhotoActivity
import com.galnovo.common.custom.blurry.Blurry

class PhotoBlurCallback(private val activity: WelsaRioPhotoActivity): ImageLoader.DrawableCallback {

    override fun onLoadSuccess(drawable: Drawable) {
        Blurry.with(activity.mContext)
            .radius(20)
            .sampling(8)
            .async()
            .from(BitmapUtils.drawableToBitmap(drawable))
            .into(activity.findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_blur_bg))
    }

    /**
     * A failed load leaves the blur background unchanged.
     */
    override fun onLoadFailed() {}
}
