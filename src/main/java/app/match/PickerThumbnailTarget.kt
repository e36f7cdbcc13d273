package app.match

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.cache.CacheStrategy
import app.image.ImageRequestOptions
import app.image2.ImageTarget
import sentinel.Key
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

class PickerThumbnailTarget(
    private val holder: PictureList.PictureAdapter,
    private val viewHolder: PictureList.PictureAdapter.PictureViewHolder
) : ImageTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {

    /**
     * The delivered bitmap is loaded again into the row at its own width and height, with high
     * priority. itemView must be an ImageView.
     */
    override fun onResourceReady(resource: Bitmap, transition: Key<in Bitmap>?) {
        val bitmap = resource
        Glide.with(holder.context)
                .catch__3()
                .load(bitmap)
                .apply(ImageRequestOptions.withCacheStrategy(CacheStrategy.ALL))
                .apply(ImageRequestOptions().withSize(bitmap.width, bitmap.height)
                        .withPriority(Priority.HIGH).build())
                .into(viewHolder.itemView as ImageView)
    }

    /**
     * There is nothing to release here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
