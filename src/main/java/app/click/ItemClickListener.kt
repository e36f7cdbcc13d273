/*
 * Gives several lists one row-click listener type: each non-private constructor stores a type tag
 * from 0 to 4 with its target and data, and onClick casts them back by that tag. The primary
 * constructor is private, so a tag always comes with the target and data types its branch expects.
 * Tag 0 opens the common-words editor from the manage screen, tags 1 to 3 forward the row to the
 * adapter's own listener, and tag 4 requests an audience call for the anchor bean at that
 * position.
 */
package app.click

import android.content.Intent
import android.view.View
import app.adapter.AppointmentAdapter
import app.adapter.CommentsNotificationAdapter
import app.adapter.VisitorHistoryAdapter
import app.dialog2.FreeAnchorCallback
import app.dialog2.FreeChatDialog
import app.analytics.store.ActivityHolder
import com.galnovo.common.bean.CommonWordsBean
import com.galnovo.im.activity.ChatAddCommonWordsActivity
import com.galnovo.im.activity.ChatManageCommonWordsActivity
import com.galnovo.main.bean.CommentsNotificationBean
import com.galnovo.main.bean.FreeCallAnchorBean
import com.galnovo.main.bean.SubcribeAudBean
import com.galnovo.main.bean.VisitorHistoryInfoBean

class ItemClickListener private constructor(
    val type: Int,
    val target: Any,
    val position: Int,
    val data: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // 0
            0 -> {
                val activity = target as ChatManageCommonWordsActivity
                val commonWordsBean = data as CommonWordsBean
                // Recorded on the manage activity before the editor opens, keeping the row index
                // alongside the bean handed over in the intent.
                activity.editingPosition = position
                val intent = Intent(activity, ChatAddCommonWordsActivity::class.java)
                // The bean travels under the key commonWordsBean, so the receiving screen has to
                // read that same key.
                intent.putExtra("commonWordsBean", commonWordsBean)
                activity.startActivity(intent)
            }
            // 1
            1 -> {
                val adapter = target as CommentsNotificationAdapter
                adapter.listener.onItemClick(data as CommentsNotificationBean, position)
            }
            // 2
            2 -> {
                val adapter = target as AppointmentAdapter
                adapter.listener.onItemClick(data as SubcribeAudBean, position)
            }
            // 3
            3 -> {
                val adapter = target as VisitorHistoryAdapter
                adapter.listener.onItemClick(data as VisitorHistoryInfoBean, position)
            }
            // else 4
            else -> {
                // Only the tag-4 constructor reaches here, since the private primary constructor
                // leaves no other way to set a tag; in this case data holds the view holder, not a
                // bean.
                val adapter = target as FreeChatDialog.FreeAnchorAdapter
                val holder = data as FreeChatDialog.FreeAnchorViewHolder
                // The bean is read from the adapter's data at click time using the stored
                // position, so that position must still index the list.
                val bean = adapter.data[position] as FreeCallAnchorBean
                ActivityHolder.requestAudienceCall(bean.id, 4, FreeAnchorCallback(adapter, bean, holder))
            }
        }
    }

    /**
     * Argument order differs between overloads: this one and the tag-4 constructor take position
     * second, while tags 1 to 3 take the bean first.
     */
    constructor(
        activity: ChatManageCommonWordsActivity,
        position: Int,
        commonWordsBean: CommonWordsBean
    ) : this(
        type = 0,
        target = activity,
        position = position,
        data = commonWordsBean
    )

    constructor(
        adapter: CommentsNotificationAdapter,
        notificationBean: CommentsNotificationBean,
        position: Int
    ) : this(
        type = 1,
        target = adapter,
        position = position,
        data = notificationBean
    )

    internal constructor(
        adapter: AppointmentAdapter,
        subcribeAudBean: SubcribeAudBean,
        position: Int
    ) : this(
        type = 2,
        target = adapter,
        position = position,
        data = subcribeAudBean
    )

    constructor(
        adapter: VisitorHistoryAdapter,
        visitorHistoryInfoBean: VisitorHistoryInfoBean,
        position: Int
    ) : this(
        type = 3,
        target = adapter,
        position = position,
        data = visitorHistoryInfoBean
    )

    constructor(
        adapter: FreeChatDialog.FreeAnchorAdapter,
        position: Int,
        holder: FreeChatDialog.FreeAnchorViewHolder
    ) : this(
        type = 4,
        target = adapter,
        position = position,
        data = holder
    )
}
