/*
 * Drives a RecyclerView that shows one header cell followed by one cell per album entry. Position
 * 0 always gets view type 744 and an AddAlbumViewHolder with the session user's avatar and an
 * auto-scrolling pager. Every later position gets type 745 and reads items[position - 1].
 * getItemCount adds one for the header, so a null or empty list still shows the header alone. Taps
 * go through itemListener: header taps to onHeaderClick and album taps to
 * onCommonDisplayInfoClick.
 */
package com.galnovo.main.adapter

import app.adapter.AlbumPagerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.galnovo.common.custom.ultraviewpager.UltraViewPager
import com.galnovo.main.bean.MainMeCommonDisplayInfoBean
import app.common.DebouncedClickListener
import app.image.ImageLoader
import app.res2.IdRes
import app.res2.LayoutRes
import app.res3.AppSession

class MainMeV2AlbumAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mContext: Context = context
    /**
     * Assigning a new list does not refresh the view; the caller must notify the adapter. Null
     * counts as empty.
     */
    var items: ArrayList<MainMeCommonDisplayInfoBean>? = null
    /**
     * While null, taps on any cell do nothing.
     */
    var itemListener: MainMeV3Adapter.MainMeActionListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddAlbumViewHolder) {
            ImageLoader.loadImageWithDefaultPlaceholder(
                mContext,
                AppSession.instance.user?.avatarThumb,
                holder.avatarView
            )
            holder.viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            // Infinite looping is on only when the session user's sex field equals 2; a null user
            // turns it off.
            holder.viewPager.setInfiniteLoop(AppSession.instance.user?.sex == 2)
            // 2500 is the auto-scroll interval handed to the pager.
            holder.viewPager.setAutoScroll(2500)
            // A new pager adapter is attached on every bind of the header.
            holder.viewPager.setAdapter(AlbumPagerAdapter())
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    itemListener?.onHeaderClick()
                }
            })
        } else if (holder is AlbumItemViewHolder) {
            // Position 0 is the header, so items are shifted by one
            val item = items?.get(position - 1)
            ImageLoader.loadImage(mContext, item?.thumb, holder.imageView)
            // Only type 2 shows the video badge; any other type, or a null item, hides it.
            if (item?.type == 2) {
                holder.videoIconView.visibility = View.VISIBLE
            } else {
                holder.videoIconView.visibility = View.GONE
            }
            // The coin group hides only when coin is exactly the string "0". A null item or null
            // coin leaves it visible.
            if ("0" == item?.coin) {
                holder.coinGroup.visibility = View.GONE
            } else {
                holder.coinGroup.visibility = View.VISIBLE
            }
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // A null item makes the tap a no-op.
                    item?.let {
                        itemListener?.onCommonDisplayInfoClick(it)
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        // For example, three items give four rows: header at 0, then items 0 to 2 at positions 1
        // to 3.
        return (items?.size ?: 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
        // This choice is the only split between header and album cells; onCreateViewHolder and
        // onBindViewHolder both rely on it.
        return if (position == 0) {
            744
        } else {
            745
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (744 == viewType) {
            val view =
                LayoutInflater.from(mContext).inflate(LayoutRes.item_main_me_v2_album_add, parent, false)
            holder = AddAlbumViewHolder(view)
            // The header holder is kept out of the recycled pool, so it is never handed back for
            // reuse.
            holder.setIsRecyclable(false)
        } else {
            val view = LayoutInflater.from(mContext)
                .inflate(LayoutRes.item_main_me_v2_album_normal, parent, false)
            holder = AlbumItemViewHolder(view)
        }
        return holder
    }

    class AddAlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(IdRes.main_me_v2_album_add_item_avatar)
        val viewPager: UltraViewPager = itemView.findViewById(IdRes.main_me_v2_album_add_item_viewPager)
    }

    class AlbumItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(IdRes.main_me_v2_album_normal_item_image)
        val videoIconView: ImageView = itemView.findViewById(IdRes.main_me_v2_album_normal_item_video_icon)
        val coinGroup: Group = itemView.findViewById(IdRes.main_me_v2_album_normal_item_coin_group)
    }
}
