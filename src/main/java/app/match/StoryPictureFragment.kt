/*
 * Shows a feed item's images as a horizontal list that snaps to one image per swipe inside a
 * FeedDetailFragment. onCreate reads the feed and the starting index from arguments. initView
 * builds a gesture detector whose double tap likes a feed not yet liked, then wires the adapter
 * and snap helper, jumps to the index and lets the base class finish setup.
 */
package app.match

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.GestureTouchListener
import app.res2.AppResources.IdRes
import app.res2.AppResources.LayoutRes
import com.bumptech.glide.Glide
import com.galnovo.main.bean.FeedInfo

class StoryPictureFragment  :FeedDetailFragment(){

    class PictureAdapter(val  feedInfo:FeedInfo?, val context: Context, val gestureDetector  : GestureDetector): androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            val pictureHolder = holder as PictureViewHolder
            // The position indexes feedInfo.images. Its large URL is decoded as a bitmap into
            // PickerThumbnailTarget, which receives both the adapter and the holder.
            Glide.with(context).asBitmap().load(feedInfo?.images?.get(position)?.large).into(PickerThumbnailTarget(this, pictureHolder))
            // Touches on the item are handed to the adapter's gesture detector
            pictureHolder.itemView.setOnTouchListener(GestureTouchListener(this))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(context).inflate(LayoutRes.itemrv_picture, parent, false)
            return PictureViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            // A null feed or a null image list gives zero items, so nothing is ever bound.
            return feedInfo?.images?.size ?: 0
        }


        class PictureViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        }

    }

    /**
     * A zero-based image index. getInt returns 0 when "Picture_index" is absent, so the first
     * image shows by default.
     */
    var pictureIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            feedInfo = it.getParcelable("FEED_INFO_BEAN")
            pictureIndex = it.getInt("Picture_index")
        }
    }

    override fun initView(view: View) {
        val gestureDetector =
            GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent?): Boolean {
                    // Only an is_like of exactly 0 triggers a like, so double-tapping an already
                    // liked feed does nothing. The base listener's return value is passed through.
                    if (feedInfo?.is_like == 0) {
                        toggleLike(true)
                    }
                    return super.onDoubleTap(e)
                }
            })
        val rvPicture = view.findViewById<androidx.recyclerview.widget.RecyclerView>(IdRes.rv)
        rvPicture.layoutManager =
            LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false)
        // A zero change duration stops the item cross-fade when an image holder is rebound.
        rvPicture.itemAnimator?.changeDuration = 0L
        // With no context the adapter stays null and the list shows nothing.
        rvPicture.adapter = context?.let { PictureAdapter(feedInfo,it, gestureDetector) }
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(rvPicture)
        // Jumps without animation. For example, an index of 2 opens on the third image.
        rvPicture.scrollToPosition(pictureIndex)
        // The base initView runs only after the picture list is fully set up.
        super.initView(view)
    }

    override fun onPageHidden() {

    }

    override fun getLayoutId(): Int = LayoutRes.fragment_story_full_picture

}
