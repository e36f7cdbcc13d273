/*
 * When the avatar drawable loads, it is turned into a bitmap and blurred asynchronously (radius
 * 20, sampling 8, fixed colour tint) into the holder's avatarBlurBg; a failed load changes
 * nothing.
 */
package app.guide

import android.graphics.Color
import android.graphics.drawable.Drawable
import app.common.BitmapUtils
import app.image.ImageLoader
import com.galnovo.common.custom.blurry.Blurry

class AvatarBlurTarget(private val holder: MainMeViewHolder) : ImageLoader.DrawableCallback {
    override fun onLoadSuccess(drawable: Drawable) {
        Blurry.with(holder.context) .radius(20) .sampling(8) .color(Color.parseColor("#33000000")) .async() .from(BitmapUtils.drawableToBitmap(drawable)) .into(holder.avatarBlurBg)
    }
    override fun onLoadFailed() { }
}
