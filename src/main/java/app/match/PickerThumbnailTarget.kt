/*
 * Glide target that waits for a bitmap to load at its original size. It then issues a second Glide
 * request that shows that bitmap in the view holder's item view, at the same dimensions, with high
 * priority and full disk caching.
 */
package app.match

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

/**
 * Int.MIN_VALUE for width and height is Glide's SIZE_ORIGINAL, so the source is not downscaled.
 */
class PickerThumbnailTarget(
    private val holder: StoryPictureFragment.PictureAdapter,
    private val viewHolder: StoryPictureFragment.PictureAdapter.PictureViewHolder
) : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource
        // itemView must be an ImageView, or the cast below throws.
        Glide.with(holder.context)
                .asBitmap()
                .load(bitmap)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(RequestOptions().override(bitmap.width, bitmap.height)
                        .priority(Priority.HIGH))
                .into(viewHolder.itemView as ImageView)
    }

    /**
     * There is nothing to release, because the bitmap is not kept after it is handed to the second
     * request.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
