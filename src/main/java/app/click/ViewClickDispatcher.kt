/*
 * Shares one click-listener type among many screens: each constructor fixes a type tag from 0 to 8
 * and a target, and onClick casts the target back by tag and uses the stored position. Tags 1, 2,
 * 3, 6 and 7 move a ViewPager to that page, tag 0 asks the server to delete the common-words entry
 * at that index and lets CommonWordsDeleteCallback drop the row on success, and tags 4 and 5
 * forward the item at the index to the adapter's listener. The private primary constructor keeps
 * each tag paired with its expected target type.
 */
package app.click

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.adapter.ChooseMediaAdapter
import app.adapter.TopicChoiceAdapter
import app.res2.AppResources
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.im.activity.ChatManageCommonWordsActivity
import com.galnovo.main.activity.AppointmentActivity
import com.galnovo.main.activity.CommentsNotificationActivity
import com.galnovo.main.views.FeedDetailContinuousBottomView
import com.galnovo.main.views.UserHomeContinuousBottomView
import com.youth.banner.adapter.BannerAdapter

class ViewClickDispatcher private constructor(
    val type: Int,
    val target: Any,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // 0
            0 -> {
                with(target as ChatManageCommonWordsActivity) {
                    // The id is null when commonWordsList is null. The same position goes to the
                    // callback, which removes it from both lists when the reply arrives, so it
                    // must still index the same row then.
                    CommonHttpUtil.deleteCommonWords(
                        commonWordsList?.get(position)?.id,
                        CommonWordsDeleteCallback(
                            activity = this,
                            position = position
                        )
                    )
                }
            }
            // 1
            1 -> {
                with(target as AppointmentActivity) {
                    // The pager is looked up by id on every click, so the click only works while
                    // that view is in the activity's layout.
                    findViewById<ViewPager>(AppResources.IdRes.visitor_appointment_activity_viewPager)
                        .currentItem = position
                }
            }
            // 2
            2 -> {
                with(target as CommentsNotificationActivity) {
                    findViewById<ViewPager>(AppResources.IdRes.visitor_appointment_activity_viewPager)
                        .currentItem = position
                }
            }
            // 3
            3 -> {
                (target as ViewPager).currentItem = position
            }
            // 4
            4 -> {
                with(target as ChooseMediaAdapter) {
                    // Does nothing when no item listener is set; the media item is read at click
                    // time, so position must be within mediaList.
                    itemListener?.onItemClick(mediaList[position], position)
                }
            }
            // 5
            5 -> {
                with(target as TopicChoiceAdapter) {
                    // Copying topics into a local lets the null check hold for the index below; a
                    // null list skips the click.
                    val topicList = topics
                    if (topicList != null) {
                        itemClickListener?.onTopicClick(position, topicList[position])
                    }
                }
            }
            // 6
            6 -> {
                with(target as FeedDetailContinuousBottomView) {
                    // Here and in tag 7 a null pager skips the page change instead of failing.
                    viewPager?.currentItem = position
                }
            }
            // 7
            7 -> {
                with(target as UserHomeContinuousBottomView) {
                    contentPager?.currentItem = position
                }
            }
            // else 8
            else -> {
                // Types other than 0 through 7 land here. Only the BannerAdapter constructor sets
                // 8. The banner library keeps its item listener to itself and sets its own click
                // on each item, so the tap is handed on to the adapter's current item only.
                (target as BannerAdapter<*, *>).getRealData(position)
            }
        }
    }

    /**
     * The position is fixed when the listener is built, so rows shifted by a deletion need new
     * listeners to carry their new index.
     */
    constructor(
        activity: ChatManageCommonWordsActivity,
        position: Int
    ) : this(
        type = 0,
        target = activity,
        position = position
    )

    constructor(
        activity: AppointmentActivity,
        position: Int
    ) : this(
        type = 1,
        target = activity,
        position = position
    )

    constructor(
        activity: CommentsNotificationActivity,
        position: Int
    ) : this(
        type = 2,
        target = activity,
        position = position
    )

    /**
     * Tag 3 takes the pager itself, for callers that already hold it instead of looking it up by
     * id.
     */
    constructor(
        viewPager: ViewPager,
        position: Int
    ) : this(
        type = 3,
        target = viewPager,
        position = position
    )

    constructor(
        adapter: ChooseMediaAdapter,
        position: Int
    ) : this(
        type = 4,
        target = adapter,
        position = position
    )

    constructor(
        adapter: TopicChoiceAdapter,
        position: Int
    ) : this(
        type = 5,
        target = adapter,
        position = position
    )

    constructor(
        view: FeedDetailContinuousBottomView,
        position: Int
    ) : this(
        type = 6,
        target = view,
        position = position
    )

    constructor(
        view: UserHomeContinuousBottomView,
        position: Int
    ) : this(
        type = 7,
        target = view,
        position = position
    )

    constructor(
        adapter: BannerAdapter<*, *>,
        position: Int
    ) : this(
        type = 8,
        target = adapter,
        position = position
    )
}
