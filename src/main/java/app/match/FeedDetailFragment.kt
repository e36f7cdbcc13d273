/*
 * Shows one feed post's detail screen: author avatar, online badge, nickname, follow button,
 * topic, expandable text, and like, comment and gift counters. onCreate reads the parceled
 * FeedInfo and two flags from the arguments and decides whether the viewer is the author.
 * onViewCreated then binds every view from that data and stores the counter views in lateinit
 * fields. toggleLike sends a like or unlike request, updates the shared feedInfo and the views on
 * success, and posts the new state on the event bus, while onFollowEvent applies follow changes
 * received from it. Clicks go to listener objects that receive this fragment, and the companion
 * opens a gift dialog for the feed.
 */
package app.match

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.galnovo.common.custom.expandableTextView.EdithExpandableTextView
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.event.FollowEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.FeedInfo
import app.api.UserApi
import app.callback2.MultiClickListener
import app.common.AppPrefs
import app.common.ToastUtil
import app.common.ViewHelper
import app.event.EventBusHelper
import app.gift.GiftDialog
import app.image.ImageLoader
import app.res2.AppResources
import app.res3.AppSession
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Abstract, so a subclass completes it; the fields below are shared between view binding, the HTTP
 * callbacks in toggleLike, the event-bus handler and the listeners that receive this fragment.
 */
abstract class FeedDetailFragment : BaseFeedFragment() {
    /**
     * Null when the arguments lack the parcelable; every reader goes through ?. so the screen then
     * shows zero counts and hides the topic and content.
     */
    var feedInfo: FeedInfo? = null
    var isFromUserHome: Boolean = false
    /**
     * Keeps like and unlike requests from overlapping: it is set after a request is sent and
     * cleared in that request's onFinish, so calls in between are ignored.
     */
    var likeInProgress: Boolean = false
    /**
     * Set in onCreate by comparing the author id with the session user id; true hides the follow
     * button and enables the review-status line.
     */
    var isOwnFeed: Boolean = false

    /**
     * Assigned in onViewCreated together with the other lateinit views; toggleLike and
     * onFollowEvent read them, so those must not run before the view exists.
     */
    lateinit var likeAnimationView: LottieAnimationView

    lateinit var followButton: TextView

    lateinit var likeButton: ImageView

    lateinit var likeNumberView: TextView

    lateinit var commentNumberView: TextView

    lateinit var giftNumberView: TextView

    /**
     * Dismissed and cleared in onDestroy.
     */
    var reportDialog: AppCompatDialog? = null

    init {
        AppSession.instance.user.hasAuth()
    }

    override fun onViewCreated(view: View) {
        // The back button gets a MultiClickListener holding this fragment.
        view.findViewById<View>(AppResources.IdRes.btn_back).setOnClickListener(MultiClickListener(this))
        val reviewStatusView = view.findViewById<TextView>(AppResources.IdRes.review_status)
        likeAnimationView = view.findViewById(AppResources.IdRes.like_animation_view)
        // The review banner is set only for the viewer's own feed; for other feeds its visibility
        // keeps the layout's value. Status draft shows the pending text, reject shows the failure
        // text, and any other value, null included, hides it.
        if (isOwnFeed) {
            val status = feedInfo?.status
            if (TextUtils.equals("draft", status)) {
                reviewStatusView.visibility = View.VISIBLE
                reviewStatusView.text = getString(AppResources.StringRes.my_info_edit_verify_in_pending_tips)
            } else if (TextUtils.equals("reject", status)) {
                reviewStatusView.visibility = View.VISIBLE
                reviewStatusView.text = getString(AppResources.StringRes.my_info_edit_verify_fail_tips)
            } else {
                reviewStatusView.visibility = View.GONE
            }
        }
        val user = feedInfo?.user
        val avatarView = view.findViewById<ImageView>(AppResources.IdRes.publisher_avatar)
        val onlineView = view.findViewById<View>(AppResources.IdRes.view_user_status)
        val nameView = view.findViewById<TextView>(AppResources.IdRes.publisher_nickname)
        followButton = view.findViewById(AppResources.IdRes.follow_button)
        val topicView = view.findViewById<TextView>(AppResources.IdRes.tv_topic)
        val contentView = view.findViewById<EdithExpandableTextView>(AppResources.IdRes.content)
        ImageLoader.loadImageWithDefaultPlaceholder(activity, user?.avatar_thumb, avatarView)
        // Each FeedDetailClickListener receives this fragment and a distinct integer, 0 through 6
        // across this method.
        avatarView.setOnClickListener(FeedDetailClickListener(this, 0))
        // Online badge: 2 uses the talking background, 3 the online background, and any other
        // value, including null, hides it; the whole step is skipped while no activity is
        // attached.
        activity?.let {
            val onlineStatus = user?.online
            when {
                onlineStatus == 2 -> {
                    onlineView.background = ContextCompat.getDrawable(it, AppResources.DrawableIds2.user_state_taliking_bg)
                    onlineView.visibility = View.VISIBLE
                }
                onlineStatus == 3 -> {
                    onlineView.background = ContextCompat.getDrawable(it, AppResources.DrawableIds2.user_state_online_bg)
                    onlineView.visibility = View.VISIBLE
                }
                else -> onlineView.visibility = View.GONE
            }
        }
        nameView.text = user?.nickname
        // The follow button is left untouched when the attention state is unknown
        if (!isOwnFeed) {
            val attention = user?.attention
            if (attention == 1) {
                followButton.visibility = View.GONE
            } else if (attention == 0) {
                followButton.visibility = View.VISIBLE
                followButton.setOnClickListener(FollowClickListener(this))
            }
        } else {
            followButton.visibility = View.GONE
        }
        // The topic shows only when both topic and topicname are non-empty; either one empty or
        // null hides it.
        if (TextUtils.isEmpty(feedInfo?.topic)) {
            topicView.visibility = View.GONE
        } else if (TextUtils.isEmpty(feedInfo?.topicname)) {
            topicView.visibility = View.GONE
        } else {
            topicView.visibility = View.VISIBLE
            topicView.text = feedInfo?.topicname
            topicView.setOnClickListener(FeedDetailClickListener(this, 1))
        }
        if (TextUtils.isEmpty(feedInfo?.content)) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
            // The whole feed is bound before the text is set.
            contentView.bind(feedInfo)
            contentView.setContent(feedInfo?.content)
        }
        likeButton = view.findViewById(AppResources.IdRes.like_button)
        likeNumberView = view.findViewById(AppResources.IdRes.like_number)
        // Counters fall back to 0 when feedInfo is null; the like button is selected only when
        // is_like equals 1.
        likeNumberView.text = (feedInfo?.like_num ?: 0).toString()
        likeButton.isSelected = (feedInfo?.is_like == 1)
        // The like, comment and gift buttons each have their touch area expanded by 20.
        ViewHelper.expandTouchArea(likeButton, 20)
        likeButton.setOnClickListener(FeedDetailClickListener(this, 2))
        likeNumberView.setOnClickListener(FeedDetailClickListener(this, 3))
        val commentButton = view.findViewById<View>(AppResources.IdRes.comment_button)
        ViewHelper.expandTouchArea(commentButton, 20)
        // The comment button uses its own FeedCommentClickListener, while the comment count uses
        // tag 4.
        commentButton.setOnClickListener(FeedCommentClickListener(this))
        commentNumberView = view.findViewById(AppResources.IdRes.comment_number)
        commentNumberView.setOnClickListener(FeedDetailClickListener(this, 4))
        commentNumberView.text = (feedInfo?.review_num ?: 0).toString()
        val giftButton = view.findViewById<View>(AppResources.IdRes.gift_button)
        ViewHelper.expandTouchArea(giftButton, 20)
        giftButton.setOnClickListener(FeedDetailClickListener(this, 5))
        giftNumberView = view.findViewById(AppResources.IdRes.gift_number)
        giftNumberView.setOnClickListener(FeedDetailClickListener(this, 6))
        giftNumberView.text = (feedInfo?.gift_num ?: 0).toString()
    }

    /**
     * Chooses the request from is_like: any value other than 1 sends a like, and 1 sends a cancel.
     * Calls made while likeInProgress is true are dropped without feedback.
     */
    fun toggleLike(showAnimation: Boolean) {
        if (!likeInProgress) {
            if (feedInfo?.is_like != 1) {
                UserApi.feedLike(feedInfo?.id, object : NoArrayDataHttpCallback() {
                    override fun onFinish() {
                        super.onFinish()
                        likeInProgress = false
                    }

                    override fun onSuccess(code: Int, msg: String?, data: String?) {
                        // Results are applied only while the host activity exists and is not
                        // finishing.
                        activity?.let {
                            if (!it.isFinishing) {
                                if (code == 0) {
                                    // Example: like_num 7 becomes 8 and is_like becomes 1; the
                                    // button turns selected, the label reads 8, and the event
                                    // carries the id, the three counts, the like flag and the
                                    // author's attention.
                                    feedInfo?.let {
                                        it.like_num = it.like_num + 1
                                        it.is_like = 1
                                        likeButton.isSelected = true
                                        likeNumberView.text = it.like_num.toString()
                                        EventBusHelper.instance.post(FeedInfoUpdateEvent(it.id, it.like_num, it.review_num, it.gift_num, it.is_like, it.user.attention))
                                    }
                                    // When requested, the Lottie view is shown and played, then a
                                    // LikeAnimationRunnable tagged 1 is posted 1500 ms later.
                                    if (showAnimation) {
                                        likeAnimationView.visibility = View.VISIBLE
                                        likeAnimationView.playAnimation()
                                        likeAnimationView.postDelayed(LikeAnimationRunnable(this@FeedDetailFragment, 1), 1500)
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.show(msg)
                                }
                            }
                        }
                    }
                })
            } else {
                UserApi.cancelFeedLike(feedInfo?.id, object : NoArrayDataHttpCallback() {
                    override fun onFinish() {
                        super.onFinish()
                        likeInProgress = false
                    }

                    override fun onSuccess(code: Int, msg: String?, data: String?) {
                        activity?.let {
                            if (!it.isFinishing) {
                                if (code == 0) {
                                    feedInfo?.let {
                                        // Mirrors the like path: 8 drops to 7 and is_like becomes
                                        // 0, with no animation.
                                        it.like_num = it.like_num - 1
                                        it.is_like = 0
                                        likeButton.isSelected = false
                                        likeNumberView.text = it.like_num.toString()
                                        EventBusHelper.instance.post(FeedInfoUpdateEvent(it.id, it.like_num, it.review_num, it.gift_num, it.is_like, it.user.attention))
                                    }
                                } else if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.show(msg)
                                }
                            }
                        }
                    }
                })
            }
            // Set after the call is issued; the request's onFinish clears it once the request
            // completes.
            likeInProgress = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroyView.
        EventBusHelper.instance.register(this)
        arguments?.let {
            // Reads the keys FEED_INFO_BEAN and IS_FROM_USER_HOME; with no arguments the fields
            // keep their defaults, null and false.
            feedInfo = it.getParcelable("FEED_INFO_BEAN")
            isFromUserHome = it.getBoolean("IS_FROM_USER_HOME")
        }
        // When feedInfo or its user is missing, the left side is null, so this is true only if the
        // session user id is null as well.
        isOwnFeed = feedInfo?.user?.id == AppSession.instance.user.id
        AppPrefs.instance.preferences.getBoolean("first_time_comment_feed", true)
    }

    override fun onDestroy() {
        // Does nothing if no report dialog was created; the reference is dropped after dismissing.
        reportDialog?.dismiss()
        reportDialog = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        EventBusHelper.instance.unregister(this)
        super.onDestroyView()
    }

    /**
     * Runs on the main thread. It acts only on events whose toUid is this feed's author, and only
     * while the activity is alive. The model's attention is overwritten first; then 1 hides the
     * follow button and 0 shows it unless the feed is the viewer's own. Other values leave the
     * button as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent) {
        if (activity?.isFinishing == false && feedInfo?.user?.id == event.toUid) {
            feedInfo?.user?.attention = event.isAttention
            val attention = feedInfo?.user?.attention
            if (attention == 1) {
                followButton.visibility = View.GONE
            } else if (attention == 0) {
                if (!isOwnFeed) {
                    followButton.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {

        /**
         * Exposed to Java as a static field named NONE with the value 0.
         */
        @JvmField
        val NONE = 0

        /**
         * Opens a GiftDialog for this feed, passing the author id as liveUid, the type feed, the
         * feed id as target and needCloseAfterSuccess set to true. It is shown on the fragment's
         * child manager with a GiftSendCallback that holds both the fragment and the dialog.
         */
        @JvmStatic
        fun showChatGiftDialog(feedFragment: FeedDetailFragment) {
            val dialog = GiftDialog()
            val args = Bundle().apply {
                putString("liveUid", feedFragment.feedInfo?.user?.id)
                putString("chatParamType", "feed")
                putString("chatTargetId", feedFragment.feedInfo?.id)
                putBoolean("needCloseAfterSuccess", true)
            }
            dialog.arguments = args
            dialog.listener = GiftSendCallback(feedFragment, dialog)
            dialog.show(feedFragment.childFragmentManager, "ChatGiftDialogFragment")
        }
    }
}
