/*
 * Drives the list on the user's own profile page: position 0 is one header view built once and
 * reused, position 1 is a fixed share row, and each later position shows userItems[position - 2].
 * getItemCount, getItemViewType and onBindViewHolder all use that same offset of two.
 * getItemViewType picks the row layout from the item id, and onCreateViewHolder inflates that
 * layout. Callers set userBean and userItems, then notify the adapter; with no userBean the list
 * is empty. Every row tap goes through a debounced listener to actionListener, and the album row
 * also hands that listener to a nested horizontal adapter.
 */
package com.galnovo.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.DebouncedClickListener
import app.image.ImageLoader
import app.res2.ColorRes
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.ColorIds
import com.galnovo.common.bean.UserItemBean
import com.galnovo.main.bean.MainMeCommonDisplayInfoBean
import com.galnovo.main.bean.MainMeUserBean

class MainMeV3Adapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context = context
    var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Rows from position 2 on, one per entry; position p reads index p - 2.
     */
    var userItems: ArrayList<UserItemBean>? = null
    /**
     * Null means nothing to show: getItemCount returns 0 until this is set, even when userItems is
     * filled.
     */
    var userBean: MainMeUserBean? = null
    /**
     * Inflated with no parent, so the layout's root size attributes are dropped, and init gives it
     * match-parent width and wrap-content height instead. The same instance backs the header row
     * every time it is created.
     */
    var topAvatarView: View = inflater.inflate(LayoutRes.item_main_me_v4_top_avatar, null)
    var actionListener:MainMeActionListener? = null

    class TopAvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }

    class NormalItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val icon: ImageView = itemView.findViewById(IdRes.main_me_v3_normal_item_icon)
        val title: TextView = itemView.findViewById(IdRes.main_me_v3_normal_item_title)
        val coinIcon: ImageView = itemView.findViewById(IdRes.main_me_v3_normal_item_coin_icon)
        val coinNumber: TextView = itemView.findViewById(IdRes.main_me_v3_normal_item_coin_number)
        val vipIcon: ImageView = itemView.findViewById(IdRes.main_me_v3_normal_item_vip_status_icon)
    }

    class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val icon: ImageView = itemView.findViewById(IdRes.main_me_v3_album_item_icon)
        val title: TextView = itemView.findViewById(IdRes.main_me_v3_album_item_title)
        val albumRecyclerView: RecyclerView = itemView.findViewById(IdRes.main_me_v3_album_item_album_recyclerView)
    }

    class CertificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val icon: ImageView = itemView.findViewById(IdRes.main_me_v3_my_certification_item_icon)
        val title: TextView = itemView.findViewById(IdRes.main_me_v3_my_certification_item_title)
        val status: TextView = itemView.findViewById(IdRes.main_me_v3_my_certification_item_status)
    }

    init {
        topAvatarView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is TopAvatarViewHolder){
            return
        }else{
            val iconPlaceColor = ColorRes.color_999999
            val user = userBean
            if(holder is NormalItemViewHolder){
                // Position 1 is always the share row, whatever userItems holds. It returns early,
                // so the item click listener further down is not set on it.
                if(position == 1){//分享
                    holder.icon.setImageResource(DrawableIds2.icon_me_share)
                    holder.title.setText(context.getString(StringRes.live_share))
                    holder.coinIcon.visibility = View.GONE
                    holder.coinNumber.visibility = View.GONE
                    holder.vipIcon.visibility = View.GONE
                    holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            actionListener?.onLiveShareClick()
                        }
                    })
                    return
                }
                // Position 2 maps to index 0. If userItems is null, item is null and the row shows
                // an empty title and does nothing on tap.
                val item = userItems?.get(position-2)
                ImageLoader.loadImageWithPlaceholderAndError(context, item?.thumb, holder.icon, ColorIds.color_999999, iconPlaceColor)
                holder.title.setText(item?.name?:"")
                val itemId = item?.id
                if(itemId == 1){//金币
                    holder.coinIcon.visibility = View.VISIBLE
                    holder.coinNumber.visibility = View.VISIBLE
                    holder.vipIcon.visibility = View.GONE
                    // A null user or a null coin value shows "0".
                    holder.coinNumber.text = "${user?.coin?:"0"}"
                }else if(itemId == 2){//VIP
                    holder.coinIcon.visibility = View.GONE
                    holder.coinNumber.visibility = View.GONE
                    holder.vipIcon.visibility = View.VISIBLE
                    // The selected state follows isVip and is false when user is null.
                    holder.vipIcon.isSelected = user?.isVip?:false
                }else if(itemId == 11){//动态
                    holder.coinIcon.visibility = View.GONE
                    holder.coinNumber.visibility = View.GONE
                    holder.vipIcon.visibility = View.GONE
                    // Reuses the coin number view as a count badge, shown only when tweet_num is
                    // above 0.
                    if(userBean != null) {
                        if (userBean!!.tweet_num <= 0) {
                            holder.coinNumber.visibility = View.GONE
                        } else {
                            holder.coinNumber.text = "${userBean!!.tweet_num}"
                            holder.coinNumber.visibility = View.VISIBLE
                        }
                    }
                }else if(itemId == 15){//访客
                    holder.coinIcon.visibility = View.GONE
                    holder.coinNumber.visibility = View.GONE
                    holder.vipIcon.visibility = View.GONE
                    if(userBean != null) {
                        if (userBean!!.visited <= 0) {
                            holder.coinNumber.visibility = View.GONE
                        } else {
                            // Counts above 99 are capped in the text: 150 shows "99+", while 42
                            // shows "42".
                            holder.coinNumber.text = "${if (userBean!!.visited > 99) "99+" else userBean!!.visited}"
                            holder.coinNumber.visibility = View.VISIBLE
                        }
                    }
                }else{
                    // Any other id shows only the icon and the title. All three extras are hidden
                    // so that a recycled holder keeps none of them from an earlier row.
                    holder.coinIcon.visibility = View.GONE
                    holder.coinNumber.visibility = View.GONE
                    holder.vipIcon.visibility = View.GONE
                }
                // The tap passes the bound item to onUserItemClick; a null item makes it a no-op.
                holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        item?.let {
                            actionListener?.onUserItemClick(it)
                        }
                    }
                })
            }else if(holder is AlbumViewHolder){//我的相册
                val item = userItems?.get(position-2)
                ImageLoader.loadImageWithPlaceholderAndError(context, item?.thumb, holder.icon, ColorIds.color_999999, iconPlaceColor)
                holder.title.setText(item?.name?:"")
                // A new layout manager and nested adapter are built on each bind. The nested
                // adapter lists userBean.private_info and gets the same actionListener for its own
                // taps.
                holder.albumRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
                val adapter = MainMeV2AlbumAdapter(context)
                holder.albumRecyclerView.adapter = adapter
                adapter.items = userBean?.private_info
                adapter.notifyDataSetChanged()
                adapter.itemListener = actionListener
                holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        item?.let {
                            actionListener?.onUserItemClick(it)
                        }
                    }
                })
            }else if(holder is CertificationViewHolder){//我的认证
                val item = userItems?.get(position-2)
                ImageLoader.loadImageWithPlaceholderAndError(context, item?.thumb, holder.icon, ColorIds.color_999999, iconPlaceColor)
                holder.title.setText(item?.name?:"")
                // Auth codes 0 and 3 both show the fail tip, only code 2 marks the view selected,
                // and any code outside 0 to 4 hides the status.
                if(user != null){
                    val userAuth = user.auth
                    holder.status.visibility = View.VISIBLE
                    if(userAuth == 0){//未通过
                        holder.status.setText(StringRes.my_info_edit_verify_fail_tips)
                        holder.status.isSelected = false
                    }else if(userAuth == 1){//审核中
                        holder.status.setText(StringRes.my_info_edit_verify_in_pending_tips)
                        holder.status.isSelected = false
                    }else if(userAuth == 2){//已认证
                        holder.status.setText(StringRes.my_info_edit_authentication_success_tips)
                        holder.status.isSelected = true
                    }else if(userAuth == 3){//认证失败
                        holder.status.setText(StringRes.my_info_edit_verify_fail_tips)
                        holder.status.isSelected = false
                    }else if(userAuth == 4){//未认证
                        holder.status.setText(StringRes.my_certification_no_verified_tips)
                        holder.status.isSelected = false
                    }else{
                        holder.status.visibility = View.GONE
                    }
                }
                holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        item?.let {
                            actionListener?.onUserItemClick(it)
                        }
                    }
                })
            }
        }
    }

    override fun getItemCount(): Int {
        // Two fixed rows, header and share, plus one per user item: 5 items give 7 rows. A null
        // userItems with a set userBean gives just those 2 rows.
        return if(userBean == null){
            0
        }else {
            (userItems?.size ?: 0) + 2
        }
    }

    // 0: 头部, 1: 普通条目, 2: 我的相册, 3: 我的认证
    override fun getItemViewType(position: Int): Int {
        // Example: userItems ids [1, 4, 14] put types 1, 2 and 3 at positions 2, 3 and 4. Position
        // 1 and every id other than 4 and 14 use the normal row.
        if (position == 0) return 0
        if (1 == position) return 1//分享
        val item = this.userItems?.get(position-2)
        if (4 == item?.id) return 2//我的相册
        if (14 == item?.id) return 3;//我的认证
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){
            0 -> {
                // A View can have only one parent, so the shared header is detached from any
                // earlier parent before reuse. setIsRecyclable(false) keeps its holder out of the
                // recycled pool.
                if (topAvatarView.parent != null) {
                    (topAvatarView.parent as ViewGroup).removeView(topAvatarView)
                }
                return TopAvatarViewHolder(topAvatarView).apply {setIsRecyclable(false) }
            }
            2 -> {
                return AlbumViewHolder(inflater.inflate(LayoutRes.item_main_me_v3_album, parent, false))
            }
            3 -> {
                return CertificationViewHolder(inflater.inflate(LayoutRes.item_main_me_v3_my_certification, parent, false))
            }
            else -> return NormalItemViewHolder(inflater.inflate(LayoutRes.item_main_me_v3_normal, parent, false))
        }
    }

    /**
     * Receives row taps: onLiveShareClick comes from the share row, and onUserItemClick comes with
     * the bound UserItemBean from item rows.
     */
    interface MainMeActionListener {
        fun onUserItemClick(itemInfo: UserItemBean)
        fun onCommonDisplayInfoClick(itemInfo: MainMeCommonDisplayInfoBean)
        fun onHeaderClick()
        fun onLiveShareClick()
    }
}
