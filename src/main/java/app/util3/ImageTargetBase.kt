package app.util3

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target that hands the loaded image to [onReady]. */
abstract class ImageTargetBase<T : Any> : CustomTarget<T>() {
    open fun onReady(resource: T) {
    }

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        onReady(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
