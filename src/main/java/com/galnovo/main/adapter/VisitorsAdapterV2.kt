/*
 * Shows a visitors list that mixes date header rows with visitor rows, both kept in display order
 * in the single untyped data list. getItemViewType maps each entry to 2 for a VisitorUserInfo and
 * to 1 for anything else. onCreateViewHolder turns those codes into a date holder or a user
 * holder, and onBindViewHolder fills the holder from the entry at that position. Tapping a
 * visitor's avatar opens that user's home page through a debounced listener.
 */
package com.galnovo.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.image.ImageLoader
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res3.AppSession
import com.galnovo.common.CommonAppContext
import com.galnovo.main.bean.VisitorsInfoV2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VisitorsAdapterV2(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries should be VisitorUserInfo objects or String date labels. Any other type gets a date
     * row that stays unfilled, because its bind returns early.
     */
    val data = ArrayList<Any>()

    override fun getItemCount() = data.size
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is VisitorsInfoV2.VisitorUserInfo -> 2
            else -> 1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView: View
        return when (viewType) {
            1 -> {
                itemView = LayoutInflater.from(mContext).inflate(
                    LayoutRes.item_visitors_v2_date, parent, false)
                DateViewHolder(itemView)
            }
            2  -> {
                itemView = LayoutInflater.from(mContext).inflate(
                    LayoutRes.item_visitors_v2_user, parent, false)
                UserViewHolder(itemView)
            }
            else -> {
                itemView = LayoutInflater.from(mContext).inflate(
                    LayoutRes.item_visitors_v2_date, parent, false)
                DateViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is DateViewHolder -> {
                val date = data[position] as? String ?: return
                holder.date.text = date

            }
            is UserViewHolder -> {
                val visitor = data[position] as? VisitorsInfoV2.VisitorUserInfo ?: return
                val avatarUrl = visitor.avatar_thumb

            ImageLoader.loadImageWithDefaultPlaceholder(
                mContext,
                avatarUrl,
                holder.avatar)

                // A new listener is attached on each bind, so a recycled avatar always opens the
                // visitor it currently shows.
                holder.avatar.setOnClickListener(VisitorClickListener(visitor))

            // Online codes 3 and 2 each select their own status background and show the status
            // view. Any other value hides it, so a recycled row never keeps an old status.
            when (visitor.online) {
                3 -> {
                    holder.statusView.background =
                        CommonAppContext.instance.getDrawable(DrawableIds2.user_state_online_bg)
                    holder.statusView.visibility = View.VISIBLE
                }
                2 -> {
                    holder.statusView.background =
                        CommonAppContext.instance.getDrawable(DrawableIds2.user_state_taliking_bg)
                    holder.statusView.visibility = View.VISIBLE
                }
                else -> {
                    holder.statusView.visibility = View.GONE
                }
            }

            holder.nickname.text = visitor.username

            holder.certificationIcon.visibility =
                if (1 == visitor.isauth) View.VISIBLE else View.GONE
            holder.vipIcon.visibility =
                if (1 == visitor.isvip) View.VISIBLE else View.GONE
            holder.countryText.text = visitor.country
            // A null birthday is passed as an empty string. An age of 0 hides the age area instead
            // of showing "0".
            val age = AppSession.getAge(visitor.birthday ?: "")

            // Gender 2 puts the age area and the gender logo into the selected state, and any
            // other value clears that state; the assignment is needed on every bind because
            // holders are recycled.
            holder.ageArea.isSelected = (2 == visitor.gender)
            holder.genderLogo.isSelected = (2 == visitor.gender)
            if (age != 0) {
                holder.ageArea.visibility = View.VISIBLE
                holder.ageText.text = age.toString()
            } else {
                holder.ageArea.visibility = View.GONE
            }

            val visitTime = visitor.visit_time
            // visit_time is in seconds while Date takes milliseconds, so it is multiplied by 1000;
            // for example, 90 seconds becomes 90000 ms. The result is then shown as hours and
            // minutes in the device's time zone, using a new SimpleDateFormat on each bind.
            val timeStamp = visitTime * 1000
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            sdf.timeZone = TimeZone.getDefault()
            val date = Date(timeStamp)
            val dateStr = sdf.format(date)
            holder.visitTime.text = dateStr
        }}
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatar: ImageView = itemView.findViewById(IdRes.user_avatar)
        val statusView: View = itemView.findViewById(IdRes.view_user_status)
        val nickname: TextView = itemView.findViewById(IdRes.user_nickname)
        val certificationIcon: ImageView = itemView.findViewById(IdRes.certification_icon)
        val vipIcon: ImageView = itemView.findViewById(IdRes.vip_icon)
        val countryText: TextView = itemView.findViewById(IdRes.tv_country)
        val ageArea: LinearLayout = itemView.findViewById(IdRes.age_area)
        val genderLogo: ImageView = itemView.findViewById(IdRes.gender_logo)
        val ageText: TextView = itemView.findViewById(IdRes.age)
        val visitTime: TextView = itemView.findViewById(IdRes.visit_time)
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(IdRes.date)
    }

    /**
     * Holds the visitor as Any and casts it to VisitorUserInfo on click, so it must only be built
     * with a VisitorUserInfo. onNoDoubleClick then opens that uid's home page, passing false and
     * the "VisitorsActivityV2" tag.
     */
    class VisitorClickListener(private val visitor: Any) : DebouncedClickListener() {
        override fun onNoDoubleClick(view: View?) {

            val uid = (visitor as VisitorsInfoV2.VisitorUserInfo).uid
            AppRouter.navigateToUserHome(uid, false, "VisitorsActivityV2")

        }
    }
}
