/*
 * Renders visitor history entries as one vertical section inside a vlayout DelegateAdapter, laid
 * out by a LinearLayoutHelper. visitorHistories is assigned from outside and may be null, which
 * yields no rows. Each row shows the visitor's avatar, name, online marker, age derived from
 * birthday, visit time, country flag and name, and call outcome. Taps on the avatar and on the
 * video icon are forwarded to the VisitorHistoryListener given at construction, together with the
 * bound bean and its position.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.galnovo.main.bean.VisitorHistoryInfoBean

class VisitorHistoryAdapter(context: Context, @JvmField val listener: VisitorHistoryListener) : DelegateAdapter.Adapter<VisitorHistoryAdapter.VisitorHistoryViewHolder>() {

    /**
     * A null or empty list both give zero rows through getItemCount.
     */
    var visitorHistories: ArrayList<VisitorHistoryInfoBean>? = null

    val mContext: Context = context

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(holder: VisitorHistoryViewHolder, position: Int) {
        // Every field below is read with safe calls. A missing userinfo leaves text blank or views
        // hidden instead of throwing.
        val bean = visitorHistories?.get(position)
        ImageLoader.loadImageWithDefaultPlaceholder(mContext, bean?.userinfo?.avatar, holder.avatar)
        // A new listener is created on each bind and captures this bean and the position as it was
        // at bind time.
        holder.avatar.setOnClickListener(ItemClickListener(bean, position))
        holder.nickName.text = bean?.userinfo?.userNiceName ?: ""
        // Only an onLineStatus equal to 3 shows the marker. Any other value, or null, hides it.
        holder.onlineState.visibility = if (bean?.userinfo?.onLineStatus == 3) View.VISIBLE else View.GONE
        // Selected only when sex equals 2, and cleared otherwise, so a recycled row drops the
        // earlier state.
        holder.age.isSelected = (bean?.userinfo?.sex == 2)
        // A null birthday is passed as an empty string, and the returned age is displayed through
        // toString.
        holder.age.text = AppSession.getAge(bean?.userinfo?.birthday ?: "").toString()
        holder.time.text = bean?.datetime
        val countryIcon = bean?.country_icon
        // The flag and the country name are shown together only when country_icon is non-empty,
        // although the name itself comes from userinfo. Both are hidden otherwise, so a recycled
        // row never shows the previous visitor's country.
        if (countryIcon != null && !TextUtils.isEmpty(countryIcon)) {
            holder.nationalFlag.visibility = View.VISIBLE
            holder.country.visibility = View.VISIBLE
            ImageLoader.loadImageSimple(mContext, countryIcon, holder.nationalFlag)
            holder.country.text = bean?.userinfo?.countryName
        } else {
            holder.nationalFlag.visibility = View.GONE
            holder.country.visibility = View.GONE
        }
        val length = bean?.length
        // A null or empty length shows the not-connected text. Otherwise the call-length label is
        // joined directly to the raw length string, for example the label followed by "02:15".
        holder.callState.text =
            if (length == null || TextUtils.isEmpty(length)) mContext.getString(StringRes.visitor_history_no_connected)
            else mContext.getString(StringRes.visitor_history_call_length) + length
        // Sends the same bean and position as the avatar click, but through onVideoClick.
        holder.videoIcon.setOnClickListener(VisitorClick(bean, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorHistoryViewHolder {
        return VisitorHistoryViewHolder(LayoutInflater.from(mContext).inflate(LayoutRes.item_visitor_history, parent, false))
    }

    override fun getItemCount(): Int = visitorHistories?.size ?: 0

    /**
     * avatar click
     */
    inner class ItemClickListener(val bean: VisitorHistoryInfoBean?, val position: Int) : View.OnClickListener {

        override fun onClick(v: View?) {
            listener.onItemClick(bean, position)
        }
    }

    /**
     * video click
     */
    inner class VisitorClick(val bean: VisitorHistoryInfoBean?, val position: Int) : View.OnClickListener {

        override fun onClick(v: View?) {
            listener.onVideoClick(bean, position)
        }
    }

    interface VisitorHistoryListener {
        fun onItemClick(bean: VisitorHistoryInfoBean?, position: Int)
        fun onVideoClick(bean: VisitorHistoryInfoBean?, position: Int)
    }

    class VisitorHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(IdRes.visitor_history_item_avatar)
        val nickName: TextView = itemView.findViewById(IdRes.visitor_history_item_nickName)
        val onlineState: ImageView = itemView.findViewById(IdRes.visitor_history_item_onLine_state)
        val age: TextView = itemView.findViewById(IdRes.visitor_history_item_user_age)
        val time: TextView = itemView.findViewById(IdRes.visitor_history_item_time)
        val nationalFlag: ImageView = itemView.findViewById(IdRes.visitor_history_item_national_flag)
        val country: TextView = itemView.findViewById(IdRes.visitor_history_item_country)
        val callState: TextView = itemView.findViewById(IdRes.visitor_history_item_call_state)
        val videoIcon: ImageView = itemView.findViewById(IdRes.visitor_history_item_video_icon)
    }
}
