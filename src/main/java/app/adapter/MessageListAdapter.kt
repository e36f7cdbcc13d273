package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.galnovo.im.bean.ImUserBean

import app.image.ImageLoader
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes

/**
 * One adapter, two modes chosen by isSystemMessage: fixed system entries keyed by bean id, or one
 * row per chat user.
 */
class MessageListAdapter(
    var context: Context,
    var isSystemMessage: Boolean,
    @JvmField var listener: MessageActionListener
) : DelegateAdapter.Adapter<MessageListAdapter.MessageViewHolder>() {

    interface MessageActionListener {
        fun onItemClick(bean: ImUserBean?, position: Int)
        fun onDeleteClick(bean: ImUserBean?, position: Int)
    }

    var conversations: ArrayList<ImUserBean>? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(
        holder: MessageViewHolder,
        position: Int
    ) {
        // Not reached while conversations is null, because the item count is then 0.
        val bean = conversations?.get(position)
        if (isSystemMessage) {
            // Ids other than these five leave icon, title and desc as they were last bound.
            when (bean?.id) {
                "system_notification" -> {
                    holder.icon.setImageResource(DrawableIds2.main_message_icon_system_massage_black)
                    holder.title.setText(context.getString(StringRes.im_system_msg))
                    val desc = bean.lastMessage ?: ""
                    holder.desc.text = desc
                }
                "acthorCommunity" -> {
                    holder.icon.setImageResource(DrawableIds2.main_message_icon_anchor_community_massage_black)
                    holder.title.setText(context.getString(StringRes.im_meaasge_anchor_guide))
                    // The community entry shows a prompt instead of a count.
                    val tipsRsd = if (bean.unReadCount > 0) {
                        StringRes.string_new_message
                    } else {
                        StringRes.string_come_have_a_look
                    }
                    val desc = context.getString(tipsRsd)
                    holder.desc.text = desc
                }
                "visitor_appointment" -> {
                    holder.icon.setImageResource(DrawableIds2.main_message_icon_system_visitor_appointment_black)
                    holder.title.setText(context.getString(StringRes.appointment_activity_page_name))
                    // If formatting throws, the error is printed and desc keeps its previous text.
                    try {
                        val desc = if (bean.unReadCount > 0) {
                            context.getString(
                                StringRes.message_v2_visitor_appointment_tips,
                                "${bean.unReadCount}"
                            )
                        } else {
                            context.getString(StringRes.message_v2_visitor_appointment_default_tips)
                        }
                        holder.desc.text = desc
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "visitor_history" -> {
                    holder.icon.setImageResource(DrawableIds2.main_message_icon_system_visitor_history_black)
                    holder.title.setText(context.getString(StringRes.visitor_history_activity_page_name))
                    try {
                        val desc = if (bean.unReadCount > 0) {
                            context.getString(
                                StringRes.message_v2_video_history_tips,
                                "${bean.unReadCount}"
                            )
                        } else {
                            context.getString(StringRes.message_v2_video_history_default_tips)
                        }
                        holder.desc.text = desc
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "visitors" -> {
                    holder.icon.setImageResource(DrawableIds2.main_message_icon_syatem_visitors_black)
                    holder.title.setText(context.getString(StringRes.visitor_activity_page_name))
                    try {
                        val desc = if (bean.unReadCount > 0) {
                            context.getString(
                                StringRes.message_v2_visitors_tips,
                                "${bean.unReadCount}"
                            )
                        } else {
                            context.getString(StringRes.message_v2_visitors_default_tips)
                        }
                        holder.desc.text = desc
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "comments_notification" -> {
                    holder.icon.setImageResource(DrawableIds2.main_message_icon_system_notice_black)
                    holder.title.setText(context.getString(StringRes.comments_notification_page_name))
                    try {
                        val desc = if (bean.unReadCount > 0) {
                            context.getString(
                                StringRes.message_v2_comments_notification_tips,
                                "${bean.unReadCount}"
                            )
                        } else {
                            context.getString(StringRes.message_v2_comments_notification_default_tips)
                        }
                        holder.desc.text = desc
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The badge shows "newest" for the community entry. Other counts above 99 show "···",
            // so 42 shows "42" and 150 shows "···".
            if ((bean?.unReadCount ?: 0) > 0
            ) {
                holder.unreadCount.visibility = View.VISIBLE
                if ("acthorCommunity" == bean?.id) {
                    holder.unreadCount.text = context.getString(StringRes.newest)
                } else {
                    if ((bean?.unReadCount ?: 0) <= 99
                    ) {
                        holder.unreadCount.text = (bean?.unReadCount).toString()
                    } else {
                        holder.unreadCount.text = "···"
                    }
                }
            } else {
                holder.unreadCount.visibility = View.GONE
            }
            holder.time.text = bean?.lastTime ?: ""
            run {
                // System rows never show the delete button; its width is zeroed as well as hidden.
                holder.deleteButton.width = 0
                holder.deleteButton.visibility = View.GONE
            }
            run {
                // The listener captures this position; removeConversation rebinds later rows to
                // refresh it.
                holder.contentArea.setOnClickListener(
                    ResetUnreadClickListener(
                        bean,
                        this,
                        position
                    )
                )
            }
        } else {
            // Every per-row view is set on each bind because holders are recycled between users.
            ImageLoader.loadImageWithDefaultPlaceholder(
                context,
                bean?.avatarThumb,
                holder.icon
            )
            val username = bean?.userNiceName ?: ""
            holder.title.text = username
            val onlineStatus = bean?.onLineStatus
            // Only an onLineStatus of 3 shows the online icon.
            holder.onlineState.visibility =
                if (onlineStatus == 3) View.VISIBLE else View.GONE

            val certifyStatus = bean?.auth
            holder.certification.visibility =
                if (certifyStatus == 1) View.VISIBLE else View.GONE

            val isVip = bean?.isVip
            holder.vipIcon.visibility =
                if (isVip == true) View.VISIBLE else View.GONE

            val desc = bean?.lastMessage ?: ""
            holder.desc.text = desc
            val lastTime = bean?.lastTime ?: ""
            holder.time.text = lastTime
            // Chat rows show the raw count with no 99 cap.
            if ((bean?.unReadCount ?: 0) > 0
            ) {
                holder.unreadCount.visibility = View.VISIBLE
                holder.unreadCount.text = (bean?.unReadCount).toString()
            } else {
                holder.unreadCount.visibility = View.GONE
            }
            run {
                holder.deleteButton.visibility = View.VISIBLE
                holder.deleteButton.setOnClickListener(
                    OpenChatClickListener(
                        bean,
                        this,
                        position
                    )
                )
            }
            run {
                holder.contentArea.setOnClickListener(
                    ClearUnreadClickListener(
                        bean,
                        this,
                        position
                    )
                )
            }
        }
    }

    /**
     * The layout follows isSystemMessage at creation time. getItemViewType keeps holders of the
     * two layouts apart.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            if (isSystemMessage) {
                LayoutRes.item_main_message_v2_official_message
            } else {
                LayoutRes.item_main_message_v2_im_message
            }, parent, false
        )
        return MessageViewHolder(itemView)
    }

    /**
     * Both layouts must contain every id below; a missing one throws when the holder is created,
     * since the fields are non-null.
     */
    class MessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        var contentArea: ConstraintLayout = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_content_area
        )

        var icon: ImageView = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_icon
        )

        var unreadCount: TextView = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_unread_message_number
        )

        var title: TextView = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_title
        )

        var onlineState: ImageView = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_online_state_icon
        )

        val certification: ImageView = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_certification_icon
        )

        var vipIcon: ImageView = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_vip_icon
        )

        var desc: TextView = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_desc
        )

        var time: TextView = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_time
        )

        var deleteButton: TextView = itemView.findViewById(
            IdRes.main_message_v2_im_message_item_delete_button
        )
    }

    /**
     * A null list is replaced by a new one-item list with a full refresh.
     */
    fun addConversation(data: ImUserBean) {
        val list = conversations
        if (list == null) {
            conversations = arrayListOf(data)
            notifyDataSetChanged()
        } else {
            // The system notification entry stays on top and is replaced in place
            if (list.size > 0 &&
                "system_notification" == list[0].id
            ) {
                list[0] = data
                notifyItemChanged(0)
            } else {
                // Any other new conversation goes to the top.
                list.add(0, data)
                notifyItemInserted(0)
            }
        }
    }

    fun removeConversation(position: Int) {
        val list = conversations ?: return
        // Positions past the end are ignored.
        if (position >= list.size) return
        list.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows that moved up so their click listeners get their new positions.
        notifyItemRangeChanged(position, list.size)
    }

    override fun getItemCount(): Int =
        conversations?.size ?: 0

    /**
     * A linear scan by bean id. It returns -1 when nothing matches or the list is null.
     */
    fun indexOfUser(uid: String): Int {
        val count = conversations?.size ?: 0
        for (i in 0 until count) {
            val id = conversations?.get(i)?.id
            if (id == uid) {
                return i
            }
        }
        return -1
    }

    /**
     * Distinct types stop a holder inflated for one mode from being reused in the other after
     * isSystemMessage changes.
     */
    override fun getItemViewType(position: Int): Int =
        if (isSystemMessage) {
            4396
        } else {
            4397
        }

    /**
     * The caller's list must be an ArrayList. It is kept by reference and, in system mode, changed
     * in place.
     */
    fun setConversations(data: List<ImUserBean>) {
        if (isSystemMessage) {
            val list = conversations
            // Keep the current system notification entry in the new list
            if (list != null && list.size > 0 &&
                "system_notification" == list[0].id
            ) {
                // Both branches leave the kept entry at index 0: [a, b] becomes [sys, a, b], and
                // [] becomes [sys].
                if (data.isNotEmpty()) {
                    (data as ArrayList<ImUserBean>).add(0, list[0])
                } else {
                    (data as ArrayList<ImUserBean>).add(list[0])
                }
            }
        }
        conversations = data as ArrayList<ImUserBean>
        notifyDataSetChanged()
    }

    /**
     * Positions out of range are ignored. The updated row moves to the top, so position 3 in [a,
     * b, c, d] gives [d, a, b, c].
     */
    fun updateConversation(lastMessage: String, lastTime: String, dateStamp: Long, count: Int, position: Int) {
        val list = conversations ?: return
        if (position < 0 || position >= list.size) return
        val bean = list[position]
        bean.hasConversation = true
        bean.lastMessage = lastMessage
        bean.lastTime = lastTime
        bean.lastTimeStamp = dateStamp
        bean.unReadCount = count
        list.removeAt(position)
        list.add(0, bean)
        // Every row above the old position shifts, so the whole list is refreshed.
        notifyDataSetChanged()
    }
}
