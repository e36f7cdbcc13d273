/*
 * Renders a vlayout DelegateAdapter section that lists visitors, one row per VisitorInfoBean, with
 * avatar, nickname, online icon, age, visit time and a say-hi button. The caller assigns visitors
 * and then notifies; a null list gives an empty section. Avatar and say-hi taps are forwarded to
 * OnVisitorClickListener together with the bound bean and position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import app.res.R
import app.res3.AppSession
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.galnovo.main.bean.VisitorInfoBean

class VisitorAdapter(private val context: Context, val listener: OnVisitorClickListener) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller replaces this list as a whole; null is allowed and counts as zero rows.
     */
    var visitors: ArrayList<VisitorInfoBean>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates VisitorViewHolder, so this cast holds for every
        // holder it returns.
        holder as VisitorViewHolder
        // bean may be null; the fields below then fall back to empty text or a hidden online icon.
        val bean = visitors?.get(position)

        /** load avatar **/
        ImageLoader.loadImageWithDefaultPlaceholder(context, bean?.userinfo?.avatar, holder.avatar)
        // The listener receives the bean captured at bind time, not a fresh lookup in visitors.
        holder.avatar.setOnClickListener { listener.onVisitorAvatarClick(bean, position) }

        /** user nickname **/
        holder.nickname.text = bean?.userinfo?.userNiceName ?: ""

        /** user state icon **/
        holder.onlineIcon.visibility = if (bean?.userinfo?.onLineStatus == 3) View.VISIBLE else View.GONE

        /** user age **/
        val sex = bean?.userinfo?.sex
        // The age label is selected only when sex is 2.
        holder.age.isSelected = sex == 2
        holder.age.text = AppSession.getAge(bean?.userinfo?.birthday ?: "").toString()

        /** user visit time **/
        holder.time.text = bean?.datetime ?: ""

        /** has liked **/
        val hasLike = bean?.hasLike ?: false
        // A visitor with hasLike false shows the hi icon and stays tappable. With hasLike true,
        // the hied icon shows and the button is disabled, so onSayHiClick is not reached by
        // tapping.
        holder.sayHiButton.setImageResource(if (bean?.hasLike == false) R.drawable.icon_dynamic_hi else R.drawable.icon_dynamic_hied)
        holder.sayHiButton.isEnabled = !hasLike
        holder.sayHiButton.setOnClickListener { listener.onSayHiClick(bean, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_visitor, parent, false)
        return VisitorViewHolder(view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemCount(): Int {
        return visitors?.size ?: 0
    }

    /** 访客 view holder 布局 **/
    class VisitorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.visitor_item_avatar)
        private val newVisitorTips: TextView = itemView.findViewById(R.id.visitor_item_new_visitor_tips)
        val nickname: TextView = itemView.findViewById(R.id.visitor_item_nickName)
        val onlineIcon: ImageView = itemView.findViewById(R.id.visitor_item_online_state_icon)
        val age: TextView = itemView.findViewById(R.id.visitor_item_user_age)
        val time: TextView = itemView.findViewById(R.id.visitor_item_time)
        private val wantsToChatTips: TextView = itemView.findViewById(R.id.visitor_item_user_wants_to_chat_tips)
        val sayHiButton: ImageView = itemView.findViewById(R.id.visitor_item_say_hi_button)
    }

    /** 点击事件接口 **/
    interface OnVisitorClickListener {
        /** 打招呼 **/
        fun onSayHiClick(visitor: VisitorInfoBean?, position: Int)

        /** 点击访客头像 **/
        fun onVisitorAvatarClick(visitor: VisitorInfoBean?, position: Int)
    }
}
