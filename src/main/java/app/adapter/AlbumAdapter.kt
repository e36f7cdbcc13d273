/*
 * Shows album thumbnails in a RecyclerView where position 0 is always an "add" tile and each later
 * position shows items[position - 1]. getItemCount adds one for the tile, getItemViewType returns
 * the add type only at 0, and onCreateViewHolder inflates the layout for that type. Each album
 * thumbnail loads asynchronously and is drawn blurred. Both kinds of row report clicks to the same
 * ItemClickListener, with a null item for the add tile.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.BitmapUtils
import app.common.DebouncedClickListener
import app.image.ImageLoader
import listener.ItemClickListener
import app.res2.R
import com.galnovo.common.custom.blurry.Blurry
import com.galnovo.main.bean.MainMeCommonDisplayInfoBean

class AlbumAdapter(private val context: Context, private val itemClickListener: ItemClickListener<MainMeCommonDisplayInfoBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on every bind and count; when null, the adapter still shows the single add tile.
     * Replacing the list is not seen until the adapter is notified.
     */
    var items: ArrayList<MainMeCommonDisplayInfoBean>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is AddAlbumViewHolder) {
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // The add tile sends a null item with position 0, the only click that carries
                    // no item.
                    itemClickListener.onItemClick(null, position)
                }
            })
        } else if(holder is AlbumViewHolder) {
            // Position 0 is the add item, so album entries are shifted by one
            val item = items?.get(position - 1)
            // The placeholder goes in first so a recycled view does not keep showing the previous
            // album's image while the new one loads, or after a failed load, since onLoadFailed
            // leaves the view as it is.
            holder.image.setImageDrawable(context.getDrawable(R.color.info_edit_image_place_holder))
            // The tag records which thumb this view is waiting for; the success callback checks
            // against it.
            holder.image.setTag(R.id.user_home_private_album_item_image, item?.thumb)
            ImageLoader.loadDrawable(context, item?.thumb, object : ImageLoader.DrawableCallback {
                override fun onLoadSuccess(drawable: Drawable) {
                    // Drops results that arrive after the holder has been rebound to another item,
                    // so a slow load cannot overwrite a newer thumbnail. Example: the view is
                    // bound to thumb A, then rebound to B before A finishes; A's callback sees tag
                    // B and returns.
                    if (holder.image.getTag(R.id.user_home_private_album_item_image) != item?.thumb) return
                    // Downsamples the loaded bitmap by 8, blurs it with radius 10 off the main
                    // thread, then sets it on the image view.
                    Blurry.with(context).radius(10).sampling(8)
                        .async().from(BitmapUtils.drawableToBitmap(drawable)).into(holder.image)
                }
                override fun onLoadFailed() {
                }
            })
            // Only type 2 shows the video icon; any other value, or a null item, hides it.
            holder.videoIcon.visibility = if(item?.type == 2) View.VISIBLE else View.GONE
            // Selected unless cansee is exactly 2, so a null item also leaves it selected.
            holder.fireIcon.isSelected = item?.cansee != 2
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    itemClickListener.onItemClick(item, position)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return (items?.size ?: 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 gets the add type, even when items is null or empty.
        return if(position == 0) { PHOTO_TYPE_ADD } else { PHOTO_TYPE_NORMAL}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if(PHOTO_TYPE_ADD == viewType) {
            holder = AddAlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_home_v3_preview_album_add, parent, false))
            // Keeps the add tile out of the recycled pool, so it is never reused for another
            // position.
            holder.setIsRecyclable(false)
        } else {
            holder = AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_home_private_album, parent, false))
        }
        return holder
    }

    class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.user_home_private_album_item_image)
        val videoIcon: ImageView = itemView.findViewById(R.id.user_home_private_album_item_video_icon)
        val fireIcon: ImageView = itemView.findViewById(R.id.user_home_private_album_item_fire_icon)
    }

    class AddAlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Used only as view-type keys compared for equality in getItemViewType and
         * onCreateViewHolder.
         */
        const val PHOTO_TYPE_ADD = 744
        const val PHOTO_TYPE_NORMAL = 745
    }
}
