/*
 * Handles a gift sent from the feed-detail gift dialog. It closes the dialog and adds the sent
 * count to the host feed's gift total. It then posts the updated counters through EventBusHelper
 * and shows a non-cancelable popup with the gift icon and count. The popup is held in
 * host.reportDialog, so the old popup is dismissed first, and the delayed close reads that field
 * again when it fires. onClose opens the recharge dialog through AppRouter, with feedDetail as
 * both tags.
 */
package app.match

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.common.AppRouter
import app.event.EventBusHelper
import app.gift.GiftDialog
import app.image.ImageLoader
import app.res2.AppResources
import app.res3.AppSession
import com.galnovo.common.bean.ChatGiftBean
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.main.bean.FeedCommentInfo
import com.galnovo.main.bean.FeedGiftInfo

class GiftSendCallback(
    val host: FeedDetailFragment,
    val dialog: GiftDialog
) : GiftDialog.GiftDialogListener {
    override fun onGiftSent(giftBean: ChatGiftBean, count: Int, balance: String) {
        val activity = host.activity
        // Nothing runs once the activity is gone or finishing, because the popup below needs a
        // live activity to attach to.
        if (activity == null || activity.isFinishing) {
            return
        }
        dialog.dismissAllowingStateLoss()

        val bean = AppSession.instance.user

        val giftInfo = FeedGiftInfo()
        val user = FeedCommentInfo.FeedCommentUser()
        user.nickname = bean.userNiceName
        user.avatar = bean.avatar
        user.id = bean.id
        val gift = FeedGiftInfo.FeedGift()
        gift.thumb = giftBean.icon
        gift.id = giftBean.id.toString()
        gift.name = giftBean.name
        giftInfo.user = user
        giftInfo.gift = gift
        giftInfo.num = count
        val feedInfo = host.feedInfo
        if (feedInfo != null) {
            // For example, a gift_num of 12 and a count of 3 store and display 15.
            feedInfo.gift_num = feedInfo.gift_num + count
            host.giftNumberView.text = feedInfo.gift_num.toString()
        }
        val currentInfo = host.feedInfo
        if (currentInfo != null) {
            // Listeners receive every counter and the author's follow state, not just the new gift
            // count.
            EventBusHelper.getInstance().post(
                FeedInfoUpdateEvent(
                    currentInfo.id, currentInfo.like_num,
                    currentInfo.review_num, currentInfo.gift_num,
                    currentInfo.is_like, currentInfo.user.attention
                )
            )
        }
        // Any earlier popup is closed before host.reportDialog is replaced.
        host.reportDialog?.dismiss()

        // 显示送礼物成功弹窗
        host.reportDialog = AppCompatDialog(
            host.activity,
            AppResources.StyleRes.dialog
        )
        host.reportDialog!!.setContentView(AppResources.LayoutRes.dialog_feed_send_gift_success)
        val giftIcon = host.reportDialog!!.findViewById<ImageView>(AppResources.IdRes.gift_icon)
        ImageLoader.loadImageSimple(
            host.activity,
            giftBean.icon,
            giftIcon
        )
        val giftNumberText = host.reportDialog!!.findViewById<TextView>(AppResources.IdRes.gift_number)
        giftNumberText?.text = count.toString()
        // The popup ignores back presses and outside touches, so only the delayed dismiss below
        // closes it.
        host.reportDialog!!.setCancelable(false)
        host.reportDialog!!.setCanceledOnTouchOutside(false)
        host.reportDialog!!.show()
        // After 1500 ms, dismisses whatever popup host.reportDialog holds at that moment, if it is
        // showing.
        host.giftNumberView.postDelayed({
            if (host.reportDialog != null && host.reportDialog!!.isShowing) {
                host.reportDialog!!.dismiss()
            }
        }, 1500)
    }

    override fun onClose() {
        AppRouter.navigateToRechargeDialogWithAutoClose(
            null, "feedDetail", "feedDetail", 0,
            null, true
        )
    }
}
