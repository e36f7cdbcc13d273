/*
 * Shows a user's private album as blurred thumbnails followed by one footer row. The footer either
 * shows a spinner and triggers the next page, or shows an end-of-list tip. The owner sets
 * albumList and noMoreData, and getItemCount adds the footer only once albumList is non-null.
 * Attaching the footer asks OnLoadMoreListener for more while noMoreData is false. markContentSeen
 * lets callers flip one item's cansee flag and refresh just that row.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.BitmapUtils
import app.common.DebouncedClickListener
import app.stats.event.CallAnswerEvent
import app.image.ImageLoader
import listener.ItemClickListener
import app.res2.R
import app.stats.EventTracker
import com.galnovo.common.custom.blurry.Blurry
import com.galnovo.main.bean.MainMeCommonDisplayInfoBean

class PrivateAlbumAdapter(private val context: Context, private val onItemClickListener: ItemClickListener<MainMeCommonDisplayInfoBean?>,
                          private val onLoadMoreListener: OnLoadMoreListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var noMoreData = false
    var albumList: ArrayList<MainMeCommonDisplayInfoBean>? = null
    /**
     * Finds the first item whose type and id both match, sets its cansee to 2 and redraws only
     * that row. An empty id, or no match, changes nothing.
     */
    fun markContentSeen(type: Int, contentId: String) {
        if(TextUtils.isEmpty(contentId)) {
            return
        }
        val size = albumList?.size ?: 0
        for (i in 0 until size) {
            val item = albumList?.get(i)
            if (item != null && type == item.type && contentId == item.id) {
                item.cansee = 2
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Album rows come first; the row after the last album item is the load-more footer.
        return if (position < (albumList?.size ?: 0)) VERSION else VERSION + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (VERSION == viewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_user_home_private_album, parent, false)
            AlbumItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_user_home_private_album_load_more, parent, false)
            LoadMoreViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AlbumItemViewHolder) {
            val albumBean: MainMeCommonDisplayInfoBean? = albumList?.get(position)

            // The placeholder is drawn first and the holder is tagged with this thumb URL. That
            // way a recycled holder shows no stale picture, and a late load meant for another item
            // can be detected.
            holder.photoImage.setImageDrawable(context.getDrawable(R.color.info_edit_image_place_holder))
            holder.photoImage.setTag(R.id.user_home_private_album_item_image, albumBean?.thumb)
            ImageLoader.loadDrawable(context, albumBean?.thumb, object : ImageLoader.DrawableCallback {
                override fun onLoadSuccess(drawable: Drawable) {
                    // Drops the result if the holder has since been bound to a different thumb, so
                    // a slow load cannot overwrite a newer row.
                    if (holder.photoImage.getTag(R.id.user_home_private_album_item_image) != albumBean?.thumb) return
                    // The loaded drawable is turned into a bitmap and shown blurred (radius 10,
                    // sampling 8) rather than as it is.
                    Blurry.with(context).radius(10).sampling(8).async().from(BitmapUtils.drawableToBitmap(drawable)).into(holder.photoImage)
                }

                override fun onLoadFailed() {}
            })
            // Only type 2 items show the video icon; every other type hides it, so a reused row
            // does not keep it.
            if (albumBean?.type == 2) {
                holder.videoIcon.visibility = View.VISIBLE
            } else {
                holder.videoIcon.visibility = View.GONE
            }
            // The fire icon is selected for every item except those with cansee 2, the value
            // markContentSeen writes.
            holder.fireIcon.isSelected = !(albumBean?.cansee == 2)

            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    onItemClickListener.onItemClick(albumBean, position)
                    try {
                        // The last two digits of the code are position + 1, zero-padded, so
                        // position 4 gives a code ending in 05. The listener has already received
                        // the click, so a failure here is only printed.
                        val code = String.format("010100702%02d", position + 1)
                        EventTracker.buildAndEnqueue(
                            CallAnswerEvent(code,"","","","","","")
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } else if (holder is LoadMoreViewHolder) {
            if (noMoreData) {
                holder.tipsText.visibility = View.VISIBLE
                holder.loadingBar.visibility = View.GONE
                // An itemCount of 1 means the album list is empty and only the footer exists, so
                // the empty-album text is shown instead of the end-of-list text.
                holder.tipsText.setText(if (itemCount == 1) R.string.no_dynamic2 else R.string.refresh_footer_nothing)
            } else {
                holder.tipsText.visibility = View.GONE
                holder.loadingBar.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Loading starts when the footer scrolls into view, not when it is bound. Each new attach
        // while noMoreData is false sends another request.
        if (holder is LoadMoreViewHolder && !noMoreData) {
            holder.tipsText.visibility = View.GONE
            holder.loadingBar.visibility = View.VISIBLE
            onLoadMoreListener.onLoadMore()
        }
    }

    override fun getItemCount(): Int {
        // A null list shows nothing, not even the footer. An empty list gives one row, the footer
        // alone.
        return if (albumList == null) 0 else albumList!!.size + 1
    }

    internal class AlbumItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoImage: ImageView = itemView.findViewById<ImageView>(R.id.user_home_private_album_item_image)
        var videoIcon: ImageView = itemView.findViewById<ImageView>(R.id.user_home_private_album_item_video_icon)
        var fireIcon: ImageView = itemView.findViewById<ImageView>(R.id.user_home_private_album_item_fire_icon)

    }

    internal class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tipsText: TextView = itemView.findViewById<TextView>(R.id.item_user_home_private_album_load_more_tips)
        var loadingBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.item_user_home_private_album_load_more_loading)

    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    companion object {
        private const val VERSION = 1189
    }
}
