package app.match

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.view.View
import android.view.animation.OvershootInterpolator
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.main.R

/**
 * Image target that shows the loaded avatar bitmap and plays a pop-in animation on it.
 */
class AvatarLoadTarget(private val viewHolder: AvatarViewHolder) : l2.else__2<Bitmap>() {

    override fun new__4(
        resource: Bitmap,
        transition: m2.if__2<in Bitmap>?
    ) {
        // A bitmap arriving when the holder has no avatarUrl is dropped.
        if (viewHolder.avatarUrl != null) {
            val roundedImageView = viewHolder.view!!.findViewById<RoundedImageView>(R.id.iv_avatar)
            roundedImageView.setImageBitmap(resource)
            // The animator is built once per holder and reused for every later load.
            if (null == viewHolder.loadingAnimator) {
                // Scale and alpha both run from 0 to 1 over 800 ms. The overshoot interpolator
                // briefly pushes the scale past 1 before settling.
                val valuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
                val valuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
                val valuesHolderA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                viewHolder.loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    viewHolder.view?.findViewById<View>(R.id.iv_avatar),
                    valuesHolderX,
                    valuesHolderY,
                    valuesHolderA
                )
                viewHolder.loadingAnimator?.setDuration(800)
                viewHolder.loadingAnimator?.interpolator = OvershootInterpolator()
            }
            viewHolder.loadingAnimator?.start()
        }
    }
}
