/*
 * Receives a bitmap loaded by Glide, shows it in the avatar image view of MatchLoadingFragment,
 * then plays a scale-and-fade entrance animation on that view. The animator is created on the
 * first ready bitmap and stored on the fragment, so later loads reuse it and only call start
 * again.
 */
package app.match

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.OvershootInterpolator
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.main.R

class AvatarLoadTarget(private val viewHolder: MatchLoadingFragment) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // Skips the bitmap when the fragment has no avatar URL. The fragment's view must be
        // non-null at this point, or the force-unwrap below throws.
        if (viewHolder.avatarUrl != null) {
            val roundedImageView = viewHolder.view!!.findViewById<RoundedImageView>(R.id.iv_avatar)
            roundedImageView.setImageBitmap(resource)
            // Built lazily: scale X, scale Y and alpha all run from 0 to 1 together over 800 ms,
            // and the overshoot interpolator carries the scale briefly past 1 before it settles.
            if (null == viewHolder.loadingAnimator) {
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
