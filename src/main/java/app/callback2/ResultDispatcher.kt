/*
 * Routes item clicks from eight different screens through one ItemClickListener. Each constructor
 * stores its screen as target and fixes a type code from 0 to 7. onItemClick switches on that code
 * and casts target and the clicked item back to the types that screen uses. A click then opens a
 * detail or video activity, changes the selected pay product, sends a subscription request, or
 * opens a chat or user home. A target or item of another type fails at the cast.
 */
package app.callback2

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.galnovo.common.http.HttpClient
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.main.activity.AlbumDetailActivity
import com.galnovo.main.activity.AlbumVideoActivity
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.FeedNotificationActivity
import com.galnovo.main.activity.PrivateAlbumActivity
import com.galnovo.main.activity.UserHomeActivityV3
import com.galnovo.main.activity.UserVideoActivity
import com.galnovo.main.activity.VipNewActivity
import com.galnovo.main.activity.VisitorsV2VipRechargeActivity
import com.galnovo.main.bean.CommentsNotificationBean
import com.galnovo.main.bean.FeedNotificationInfo
import com.galnovo.main.bean.MainMeCommonDisplayInfoBean
import com.galnovo.main.bean.MainPageBean
import com.galnovo.main.bean.SubcribeAncBean
import listener.ItemClickListener
import app.common.AppRouter
import app.common.Md5Util
import app.common.StringResolver
import app.common.NumberFormatter
import app.common.ToastUtil
import app.match.CommentsLikesFragment
import app.match.CommentsNotificationFragment
import app.match.MainHomeAnchorFragment
import app.match.SubscribeCallback
import app.match.SubscribeFragment
import app.res2.R
import app.res3.AppSession

class ResultDispatcher<T> : ItemClickListener<T> {
    /**
     * Fixed per constructor: 0 feed notifications, 1 user home, 2 and 3 VIP product lists, 4
     * subscriptions, 5 comments, 6 likes, 7 anchor home. Code 7 is handled by the else branch.
     */
    val type: Int
    /**
     * Held as Any and cast back inside onItemClick. Branch 4 never reads it.
     */
    val target: Any

    constructor(the: MainHomeAnchorFragment) {
        target = the
        type = 7
    }

    constructor(the: FeedNotificationActivity) {
        target = the
        type = 0
    }

    constructor(the: UserHomeActivityV3) {
        target = the
        type = 1
    }

    constructor(the: VipNewActivity) {
        target = the
        type = 2
    }

    constructor(the: VisitorsV2VipRechargeActivity) {
        target = the
        type = 3
    }

    constructor(the: SubscribeFragment) {
        target = the
        type = 4
    }

    constructor(the: CommentsNotificationFragment) {
        target = the
        type = 5
    }

    constructor(the: CommentsLikesFragment) {
        target = the
        type = 6
    }

    override fun onItemClick(obj: T, position: Int) {
        when (type) {
            0 -> {
                val the = target as FeedNotificationActivity
                val info = obj as FeedNotificationInfo
                val feedInfo = info.feedInfo
                // A notification with no feed attached is ignored.
                if (feedInfo != null) {
                    val intent = Intent(the, FeedDetailActivity::class.java)
                    intent.putExtra("BUNDLE_FEED_INFO", feedInfo)
                    the.startActivity(intent)
                }
            }
            1 -> {
                val the = target as UserHomeActivityV3
                val bean = obj as MainMeCommonDisplayInfoBean?
                if (position == 0) {
                    the.startActivity(Intent(the.mContext, PrivateAlbumActivity::class.java))
                } else {
                    val intent: Intent
                    // Bean type 1 opens the photo detail, and type 2 opens the video with its uid
                    // and href. Any other type returns without starting anything.
                    if (1 == bean!!.type) {
                        intent = Intent(the.mContext, AlbumDetailActivity::class.java)
                        intent.putExtra("imgPath", bean.thumb)
                        intent.putExtra("id", bean.id)
                    } else {
                        if (2 != bean.type) {
                            return
                        }
                        intent = Intent(the.mContext, AlbumVideoActivity::class.java)
                        intent.putExtra("id", bean.id)
                        intent.putExtra("uid", bean.uid)
                        intent.putExtra("href", bean.href)
                    }
                    the.mContext.startActivity(intent)
                }
            }
            2 -> {
                val the = target as VipNewActivity
                // Tapping the already selected product does nothing. position must be a valid index into
                // payProductList.
                if (the.selectedIndex != position) {
                    // With selectedIndex 1 and a tap at 3, product 3 becomes selected and the
                    // adapter moves its marker. A second tap at 3 changes nothing.
                    the.selectedIndex = position
                    the.selectedProduct = the.payProductList[position]
                    the.adapter.changeSelectedPosition(position)
                    the.checkSelectedProduct()
                }
            }
            3 -> {
                val the = target as VisitorsV2VipRechargeActivity
                // Same selection rule as branch 2, over products and mAdapter, ending in
                // updateSelection.
                if (the.selectedIndex != position) {
                    the.selectedIndex = position
                    the.selectedProduct = the.products[position]
                    the.mAdapter.changeSelectedPosition(position)
                    the.updateSelection()
                }
            }
            4 -> {
                // Only the clicked bean and the session are used here. The request's outcome goes
                // to a SubscribeCallback built on that bean.
                val bean = obj as SubcribeAncBean
                val subscribeId = bean.subscribeId
                val callback = SubscribeCallback(bean)
                val uid = AppSession.getInstance().getUid()
                val token = AppSession.getInstance().getToken()
                // MD5 signature over the query parameters and the sign key
                val sign = Md5Util.md5(
                    NumberFormatter.concat(
                        "subscribeid=", subscribeId, "&token=", token, "&uid=", uid,
                        "&", "YOUR_SIGN_KEY"
                    )
                )
                // The sign is built from the same uid, token and subscribeid values sent as
                // parameters below.
                HttpClient.getInstance().get("Live.ToAppointment", "chatAncToAudStart")
                    .params("uid", uid)
                    .params("token", token)
                    .params("subscribeid", subscribeId)
                    .params("sign", sign)
                    .execute(callback)
            }
            5 -> {
                val the = target as CommentsNotificationFragment
                val bean = obj as CommentsNotificationBean
                val auth: Int? = bean.userinfo?.auth
                // An author whose auth is missing or anything other than 1 opens a chat, but only
                // when the current user has auth; otherwise a toast explains why. An author with
                // auth 1 opens their user home instead.
                if (auth == null || 1 != auth) {
                    if (AppSession.getInstance().getUser().hasAuth()) {
                        // the.activity is null while the fragment is detached, and it is passed on
                        // unchanged.
                        val activity: FragmentActivity? = the.activity
                        ChatRoomActivity.launchFetchingUser(activity, bean.userinfo?.id)
                    } else {
                        ToastUtil.showText(StringResolver.getString(R.string.rank_auth_tip))
                    }
                } else {
                    AppRouter.openUserHome(bean.userinfo?.id, false, "CommentsNotificationCommentsFragment")
                }
            }
            6 -> {
                // Same rules as branch 5. Only the source tag passed to the user home differs.
                val the = target as CommentsLikesFragment
                val bean = obj as CommentsNotificationBean
                val auth: Int? = bean.userinfo?.auth
                if (auth == null || 1 != auth) {
                    if (AppSession.getInstance().getUser().hasAuth()) {
                        val activity: FragmentActivity? = the.activity
                        ChatRoomActivity.launchFetchingUser(activity, bean.userinfo?.id)
                    } else {
                        ToastUtil.showText(StringResolver.getString(R.string.rank_auth_tip))
                    }
                } else {
                    AppRouter.openUserHome(bean.userinfo?.id, false, "CommentsNotificationLikesFragment")
                }
            }
        else -> {
            val the = target as MainHomeAnchorFragment
            val bean = obj as MainPageBean
            // An anchor with a non-empty videoAuth opens the video screen with the whole bean. An
            // empty or null videoAuth falls back to the user home by id.
            if (!TextUtils.isEmpty(bean.videoAuth)) {
                val intent = Intent(the.activity, UserVideoActivity::class.java)
                intent.putExtra("UserVideoActivity_key", bean)
                the.startActivity(intent)
            } else {
                AppRouter.openUserHome(bean.id, false, "MainHomeAnchorFragment")
            }
        }
        }
    }
}
