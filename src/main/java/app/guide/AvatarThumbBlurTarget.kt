/*
 * Once the thumbnail drawable loads, it is converted to a bitmap and blurred off the main path
 * (radius 20, sampling 8, fixed tint) into the holder's avatarBlurBg; a failed load is ignored.
 */
package app.guide

import android.graphics.Color
import android.graphics.drawable.Drawable
import app.common.BitmapUtils
import app.image.ImageLoader
import com.galnovo.common.custom.blurry.Blurry

class AvatarThumbBlurTarget(private val holder: MainMeViewHolder) : ImageLoader.DrawableCallback {
    override fun onLoadSuccess(drawable: Drawable) {
        Blurry.with(holder.context) .radius(20) .sampling(8) .color(Color.parseColor("#33000000")) .async() .from(BitmapUtils.drawableToBitmap(drawable)) .into(holder.avatarBlurBg)
    }
    override fun onLoadFailed() { }
}
