/*
 * Shows a vertical list of appointment rows, each with avatar, nickname, online marker, time, age
 * and coin count taken from a SubscribeAncBean list. The vlayout DelegateAdapter gets a
 * LinearLayoutHelper, inflates rows in onCreateViewHolder and fills them in onBindViewHolder, with
 * getItemCount following the list size. Replacing appointments does not refresh anything by
 * itself, so the caller has to notify the adapter afterwards.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import listener.ItemClickListener
import app.image.ImageLoader
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import app.res2.AppResources
import app.res3.AppSession
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.galnovo.main.bean.SubcribeAncBean

class AnchorAppointmentAdapter(
    val context: Context,
    @JvmField val listener: ItemClickListener<SubcribeAncBean>
) : DelegateAdapter.Adapter<AnchorAppointmentAdapter.AppointmentViewHolder>() {

    /**
     * A null list gives zero rows, so onBindViewHolder is never reached without data.
     */
    var appointments: ArrayList<SubcribeAncBean>? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        // get throws if position is past the end, so the list must not shrink without notifying
        // the adapter.
        val appointment = appointments?.get(position)

        ImageLoader.loadImageWithDefaultPlaceholder(
            context,
            appointment?.avatar,
            holder.avatar
        )

        holder.nickName.text = appointment?.userNiceName ?: ""

        // Only status 3 shows the icon; null or any other value hides it with GONE, so it takes no
        // space.
        holder.onlineIcon.visibility = if (appointment?.onlineStatus == 3) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.timeText.text = appointment?.datetime ?: ""

        // Holders are reused, so the selected state is set on every bind: true only for sex 2, and
        // false for null or any other value.
        holder.ageText.isSelected=appointment?.sex==2
        // A null birthday is passed to AppSession.getAge as an empty string, and the result is
        // shown as its decimal text.
        val age = AppSession.getAge(appointment?.birthday ?: "")
        holder.ageText.text = age.toString()

        holder.coinNumber.text = appointment?.coin

        // A new listener is made on each bind so it holds this row's entry and position rather
        // than those of the holder's earlier row.
        holder.itemView.setOnClickListener(SubscribeClick(this,appointment,position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView adds
        // the view itself.
        val itemView = LayoutInflater.from(context).inflate(
            AppResources.LayoutRes.item_appointment,
            parent,
            false
        )
        return AppointmentViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return appointments?.size ?: 0
    }

    class AppointmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(AppResources.IdRes.appointment_item_avatar)
        val nickName: TextView = itemView.findViewById(AppResources.IdRes.appointment_item_nickName)
        val onlineIcon: ImageView = itemView.findViewById(AppResources.IdRes.appointment_item_online_state_icon)
        val timeText: TextView = itemView.findViewById(AppResources.IdRes.appointment_item_time)
        val ageText: TextView = itemView.findViewById(AppResources.IdRes.appointment_item_user_age)
        val coinNumber: TextView = itemView.findViewById(AppResources.IdRes.appointment_item_user_coin_number)
        private val videoButton : ImageView = itemView.findViewById(AppResources.IdRes.appointment_item_video_button)
    }

}
