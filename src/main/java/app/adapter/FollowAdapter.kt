/*
 * Binds a list of LikesMeInfoBean users into one linear section of a vlayout DelegateAdapter, with
 * 10dp dividers between rows. Each row shows an avatar, name, badges, online status, country, fan
 * count and a follow button whose text, background and color follow the bean's likeEachOther flag.
 * Button styles are cached in fields during onCreateViewHolder and applied to each row on bind.
 * updateFollowStatus changes one bean's flag by uid and requests a rebind of that row, which the
 * payload overload turns into a full bind.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.DensityUtil
import app.common.NumberFormatter
import app.common.StringResolver
import app.image.ImageLoader
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import app.res2.R
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.galnovo.main.bean.LikesMeInfoBean

class FollowAdapter(private val context:Context, val listener:OnFollowActionListener) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null is treated as empty: getItemCount returns 0 and updateFollowStatus does nothing.
     */
    var likesMeList: ArrayList<LikesMeInfoBean>? = null
    private var followBackground: Drawable? = null
    private var followingBackground: Drawable? = null
    private var followTextColor = 0
    private var followingTextColor = 0
    private val followText: String = StringResolver.getString(R.string.follow)
    private val followingText: String = StringResolver.getString(R.string.follow_cancel)

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = LinearLayoutHelper()
        layoutHelper.setDividerHeight(DensityUtil.dpToPx(10))
        return layoutHelper
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FollowViewHolder
        // Positions come from getItemCount, so a non-null list is indexed in range. Every field
        // below still handles a null bean by hiding or blanking its view.
        val bean = likesMeList?.get(position)
        ImageLoader.loadImageWithDefaultPlaceholder(context, bean?.avatar, holder.avatar)
        holder.avatar.setOnClickListener(LikesMeClickListener(this, position, bean))
        holder.nameText.text = bean?.nickname ?: ""
        // Shown only when likeEachOther is exactly true; false or null hides it.
        holder.likeEachOtherIcon.visibility = if (bean?.likeEachOther == true) View.VISIBLE else View.GONE
        holder.vipIcon.visibility = if (bean?.isvip == true) View.VISIBLE else View.GONE
        // Values 2 and 3 each show the status view with its own background. Every other value,
        // including null, hides it and leaves any earlier background in place.
        when (bean?.online) {
            2 -> {
                holder.userStatusView.background = context.getDrawable(R.drawable.user_state_taliking_bg)
                holder.userStatusView.visibility = View.VISIBLE
            }
            3 -> {
                holder.userStatusView.background = context.getDrawable(R.drawable.user_state_online_bg)
                holder.userStatusView.visibility = View.VISIBLE
            }
            else -> {
                holder.userStatusView.visibility = View.GONE
            }
        }
        holder.certificationIcon.visibility =
            if (bean?.isAnchor == 1) View.VISIBLE else View.GONE
        // Selected for every gender except 1, including when the bean is null.
        holder.genderIcon.isSelected = bean?.gender != 1
        holder.countryText.text = bean?.countryInfo?.name ?: ""
        // A missing fan count is formatted as 0.
        holder.fansText.text = NumberFormatter.joinTexts(
            StringResolver.getString(R.string.search_fans),
            NumberFormatter.formatCount(bean?.fans?.toLong() ?: 0L)
        )
        holder.followButton.setOnClickListener(LikesMeClickListener(bean, this, position))
        // The same flag drives both the mutual-like icon and the button state, so
        // updateFollowStatus only has to change likeEachOther for both to follow.
        if (bean?.likeEachOther == true) {
            holder.followButton.text = followingText
            holder.followButton.background = followingBackground?.constantState?.newDrawable()
            holder.followButton.setTextColor(followingTextColor)
        } else {
            holder.followButton.text = followText
            holder.followButton.background = followBackground?.constantState?.newDrawable()
            holder.followButton.setTextColor(followTextColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These shared fields are filled here because binding only runs after at least one holder
        // has been created. Each bound button gets its own copy of these Drawables.
        followBackground = context.getDrawable(R.drawable.common_purple_bg_15dp)
        followingBackground = context.getDrawable(R.drawable.btn_follow_0)!!
        followTextColor = context.getColor(R.color.white)
        followingTextColor = context.getColor(R.color.color_FEFFFF)
        return FollowViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false)
        )
    }

    /**
     * Payloads are not inspected. The base implementation forwards to the full onBindViewHolder,
     * so a notifyItemChanged with a payload rebinds every view in the row.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder as FollowViewHolder, position, payloads)
    }

    override fun getItemCount() = likesMeList?.size ?: 0

    /**
     * Every row uses the single view type 110, so all holders come from the same layout.
     */
    override fun getItemViewType(position: Int) = 110

    /**
     * State 1 marks the user as mutually liked and any other value clears it. An empty id returns
     * before the list is scanned.
     */
    fun updateFollowStatus(id: String, state: Int) {
        if(TextUtils.isEmpty(id)) return
        // Stops at the first bean with a matching uid, so a duplicate uid later in the list is
        // left unchanged. Example: with uids [a, b, a], id a and state 1, only index 0 is updated
        // and position 0 is notified.
        for (i in 0 until (likesMeList?.size ?: 0)) {
            val bean = likesMeList?.get(i)
            if (null != bean && id == bean.uid) {
                bean.likeEachOther = state == 1
                // Notifies with a payload so RecyclerView can rebind the existing holder in place;
                // the payload overload turns this into a full bind.
                notifyItemChanged(i, "payload")
                break
            }
        }
    }

    class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val vipIcon: ImageView = itemView.findViewById(R.id.vip_icon)
        val nameText: TextView = itemView.findViewById(R.id.name)
        val genderIcon: ImageView = itemView.findViewById(R.id.gender_icon)
        val likeEachOtherIcon: ImageView = itemView.findViewById(R.id.iv_like_each_other)
        val countryText: TextView = itemView.findViewById(R.id.tv_country)
        val fansText: TextView = itemView.findViewById(R.id.fans)
        val followButton: TextView = itemView.findViewById(R.id.btn_follow)
        val userStatusView: View = itemView.findViewById(R.id.view_user_status)
        val certificationIcon: ImageView = itemView.findViewById(R.id.certification_icon)
    }

    interface OnFollowActionListener {
        fun onFollowClick(view: View, position: Int, likesMeInfoBean: LikesMeInfoBean)

        fun onItemClick(position: Int, likesMeInfoBean: LikesMeInfoBean?)
    }
}
