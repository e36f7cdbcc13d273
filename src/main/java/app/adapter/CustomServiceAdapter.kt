/*
 * Shows the single customer-service entry in the message list, with an unread-count badge. The
 * count field holds the number to show; the caller sets it and then notifies the adapter to
 * rebind. getItemCount is fixed at 1, so exactly one cell is laid out by the GridHelper from
 * onCreateLayoutHelper.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback2.MultiClickListener
import app.layout.GridHelper
import app.res2.AppResources
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

class CustomServiceAdapter(
    val context: Context,
    val listener: CustomServiceListener
) : DelegateAdapter.Adapter<CustomServiceAdapter.CustomServiceViewHolder>() {

    var count: Int = 0

    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridHelper()
    }

    override fun onBindViewHolder(holder: CustomServiceViewHolder, position: Int) {
        // A count of 0 or less hides the badge. For example, 5 shows "5" and 0 shows nothing.
        if (count > 0) {
            holder.unreadBadge.text = count.toString()
            holder.unreadBadge.visibility = View.VISIBLE
        } else {
            holder.unreadBadge.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(MultiClickListener(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomServiceViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(AppResources.LayoutRes.item_main_message_v2_custom_service, parent, false)
        return CustomServiceViewHolder(v)
    }

    override fun getItemCount(): Int {
        // Always one row, whatever the count.
        return 1
    }

    /**
     * Defines the click callback that the owner of this adapter supplies as listener.
     */
    interface CustomServiceListener {
        fun onCustomServiceClick()
    }

    class CustomServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val unreadBadge: TextView = view.findViewById(AppResources.IdRes.main_message_v2_cs_unread_message_number)
    }

}
