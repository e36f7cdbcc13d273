/*
 * Shows local media items in a list, one square cover per row. Videos show a duration label and
 * video icon, and images hide both. Each bind attaches a ViewClickDispatcher that holds this
 * adapter and the row position. Rows are read straight from mediaList, so after replacing or
 * changing that list the caller must call a notify method before the rows update.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ViewClickDispatcher
import app.image.ImageLoader
import app.media.MediaSelectionListener
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.common.custom.SquareImageView
import com.galnovo.main.bean.MediaBean

class ChooseMediaAdapter(
    var context: Context,
    var mediaList: List<MediaBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemListener: MediaSelectionListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast works because onCreateViewHolder only ever builds MediaViewHolder, so this
        // adapter has a single view type.
        val vh = holder as MediaViewHolder
        val bean = mediaList[position]
        // mediaType 1 loads the cover from videoPath and shows the duration and icon. Type 2 loads
        // mImageFile and hides them. Any other value changes nothing, so a recycled holder keeps
        // the previous row's cover and visibility.
        if (bean.mediaType == 1) {
            vh.duration.visibility = View.VISIBLE
            ImageLoader.loadLocalFile(vh.itemView.context, bean.videoPath, vh.cover)
            vh.duration.text = bean.durationString
            vh.videoIcon.visibility = View.VISIBLE
        } else if (bean.mediaType == 2) {
            vh.duration.visibility = View.GONE
            vh.videoIcon.visibility = View.GONE
            ImageLoader.loadFile(vh.itemView.context, bean.mImageFile, vh.cover)
        }
        // A new listener is set on every bind so the captured position matches the row now shown
        // in this reused view.
        vh.itemView.setOnClickListener(ViewClickDispatcher(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(LayoutRes.item_choose_media, parent, false)
        return MediaViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SquareImageView = itemView.findViewById(IdRes.siv_cover)
        val duration: TextView = itemView.findViewById(IdRes.tv_duration)
        val videoIcon: ImageView = itemView.findViewById(IdRes.iv_video_media)
    }

}
