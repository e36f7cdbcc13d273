/*
 * Lists the media picked for a new feed post, followed by an add tile, in a RecyclerView.
 * getItemCount caps the number of tiles and decides whether the add tile fits. getItemViewType
 * puts the add tile at index photoList.size and otherwise picks a video or photo tile by
 * singleMode. onCreateViewHolder and onBindViewHolder turn those types into views. Every click
 * goes through a debounced listener to OnPhotoActionListener, which handles adding and opening
 * items.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.DebouncedClickListener
import app.image.ImageLoader
import app.res2.R
import com.galnovo.main.bean.FeedPublishItemData

class FeedPublishPhotoAdapter(val context: Context, var singleMode: Boolean, private val listener: OnPhotoActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by index when binding; the owner fills it and tells the adapter about changes.
     */
    var photoList: ArrayList<FeedPublishItemData> = ArrayList()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoViewHolder) {
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(view: View) {
                    listener.onImageClick(view, position)
                }
            })
            // Photo tiles load from the item's uri, while video tiles below load from its path.
            ImageLoader.loadImage(context, photoList[position].uri.toString(), holder.photoImage)
        } else if (holder is VideoViewHolder) {
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(view: View) {
                    listener.onVideoClick(view, position)
                }
            })
            ImageLoader.loadImage(context, photoList[position].path, holder.photoImage)
            holder.videoIcon.visibility = View.VISIBLE
        } else if (holder is AddPhotoViewHolder) {
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(view: View) {
                    listener.onAddClick(view)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        // Single mode allows one tile, otherwise six. Below the cap, one extra slot holds the add
        // tile. With three photos the count is 4. With six photos the count is 6 and no add tile
        // appears, and a longer list is still cut to six.
        val maxCount = if (singleMode) 1 else 6
        return if (photoList.size <= maxCount - 1) photoList.size + 1 else maxCount
    }

    override fun getItemViewType(position: Int): Int {
        // Example: in single mode with an empty list the count is 1 and position 0 equals size 0,
        // so the add tile shows. With one video the count stays 1 and position 0 is below size 1,
        // so a video tile shows.
        return if (position == photoList.size) TYPE_ADD else if (singleMode) TYPE_VIDEO else TYPE_PHOTO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PHOTO -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_feed_photo_publish, parent, false)
                PhotoViewHolder(view)
            }
            TYPE_VIDEO -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_feed_photo_publish, parent, false)
                VideoViewHolder(view)
            }
            TYPE_ADD -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_feed_photo_publish_add, parent, false)
                AddPhotoViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_feed_photo_publish_add, parent, false)
                AddPhotoViewHolder(view)
            }
        }
    }

    /**
     * Callbacks for the three tile kinds; the positions passed are indices into photoList.
     */
    interface OnPhotoActionListener {
        fun onAddClick(view: View)
        fun onImageClick(view: View, position: Int)
        fun onVideoClick(view: View, position: Int)
    }

    class AddPhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoImage: ImageView

        init {
            photoImage = itemView.findViewById(R.id.photo_imageView)
        }
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoImage: ImageView
        var videoIcon: ImageView

        init {
            photoImage = itemView.findViewById(R.id.photo_imageView)
            videoIcon = itemView.findViewById(R.id.video_icon)
        }
    }

    companion object {
        private const val TYPE_PHOTO = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_ADD = 3
    }
}
