/*
 * Binds a list of SubcribeAudBean records into appointment rows inside a vlayout DelegateAdapter,
 * laid out in a single linear run. Callers assign beans. getItemCount reports its size, or 0 while
 * it is null. onBindViewHolder reads the bean at each position and fills the views that
 * AppointmentViewHolder looked up once when the row was inflated. A tap on a row passes that bean
 * and its position to the listener.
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
import app.res2.IdRes
import app.res2.LayoutRes
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.galnovo.main.bean.SubcribeAudBean
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import app.res3.AppSession
import java.util.ArrayList

class AppointmentAdapter(val context: Context, val listener: ItemClickListener<SubcribeAudBean>) : DelegateAdapter.Adapter<AppointmentAdapter.AppointmentViewHolder>() {

    /**
     * While this is null the adapter reports no rows. Assigning a list stores the reference
     * itself, so the adapter reads later changes made to that same list.
     */
    var beans: ArrayList<SubcribeAudBean>? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        // vlayout uses the helper returned here to place this adapter's rows one after another in
        // the shared RecyclerView.
        return LinearLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        val rootView = LayoutInflater.from(context).inflate(LayoutRes.item_appointment, parent, false)
        return AppointmentViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        val bean = beans?.get(position)
        ImageLoader.loadImageWithDefaultPlaceholder(context, bean?.avatar, holder.avatar)
        holder.nickName.text = bean?.userNiceName ?: ""
        // Only onlineStatus 3 shows the icon. Any other value, or a null bean, hides it.
        holder.onlineStateIcon.visibility = if (bean?.onlineStatus == 3) View.VISIBLE else View.GONE
        holder.time.text = bean?.datetime ?: ""
        // This is true only when sex is 2. A missing bean or any other value leaves the age view
        // unselected.
        holder.userAge.isSelected = bean?.sex == 2
        // A missing birthday is passed as an empty string. The Int that getAge returns is shown as
        // text.
        holder.userAge.text = AppSession.getAge(bean?.birthday ?: "").toString()
        // The coin and video views are hidden on every bind, so no row shows them, whatever the
        // bean holds.
        holder.coinIcon.visibility = View.GONE
        holder.coinNumber.visibility = View.GONE
        holder.videoButton.visibility = View.GONE

        // Setting a new listener on each bind replaces the one a recycled row had for its previous
        // position.
        holder.itemView.setOnClickListener {
            listener.onItemClick(bean, position)
        }
    }

    override fun getItemCount(): Int {
        return beans?.size ?: 0
    }

    class AppointmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(IdRes.appointment_item_avatar)
        val nickName: TextView = itemView.findViewById(IdRes.appointment_item_nickName)
        val onlineStateIcon: ImageView = itemView.findViewById(IdRes.appointment_item_online_state_icon)
        val time: TextView = itemView.findViewById(IdRes.appointment_item_time)
        val userAge: TextView = itemView.findViewById(IdRes.appointment_item_user_age)
        val coinIcon: ImageView = itemView.findViewById(IdRes.appointment_item_coin_icon)
        val coinNumber: TextView = itemView.findViewById(IdRes.appointment_item_user_coin_number)
        val videoButton: ImageView = itemView.findViewById(IdRes.appointment_item_video_button)
    }
}
