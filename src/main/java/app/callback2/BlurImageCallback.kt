/*
 * When the image loader delivers a drawable, it is converted to a bitmap and blurred in the
 * background into the given ImageView, downsampled and covered with a translucent dark tint.
 */
package app.callback2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.common.BitmapUtils
import app.image.ImageLoader
import com.galnovo.common.custom.blurry.Blurry
import com.galnovo.main.activity.VisitorsV2VipRechargeActivity

/**
 * 图片模糊处理回调
 */
class BlurImageCallback(
    private val activity: VisitorsV2VipRechargeActivity,
    private val imageView: ImageView
) : ImageLoader.DrawableCallback {
    override fun onLoadSuccess(drawable: Drawable) {
        Blurry.with(activity)
            .radius(20)
            .sampling(3)
            .color(Color.parseColor("#33000000"))
            .async()
            .from(BitmapUtils.drawableToBitmap(drawable))
            .into(imageView)
    }

    /**
     * A failed load leaves the ImageView unchanged.
     */
    override fun onLoadFailed() {}

}
