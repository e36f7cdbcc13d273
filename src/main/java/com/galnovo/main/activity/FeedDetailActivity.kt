package com.galnovo.main.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.adapter.CommentAdapter
import app.adapter.GiftListAdapter
import app.stats.event.AnalyticsEvent
import app.api.UserApi
import app.callback2.AddCommentCallback
import app.callback2.AppStateChecker
import app.callback2.CommentClickCallback
import app.callback2.CommentLoadMoreCallback
import app.callback2.EmojiTagInflater
import app.callback2.FeedFollowCallback
import app.callback2.GiftLoadMoreCallback
import app.callback2.QuickWordInflater
import app.callback2.ReportCallback
import app.callback2.FeedDetailStepRunnable
import app.callback2.SingleImageClickListener
import app.callback2.MultiImageClickListener
import app.callback2.VideoClickListener
import app.callback2.LikeClickListener
import app.callback2.TopCommentClickListener
import app.callback2.GiftButtonClickListener
import app.callback2.GiftNumberClickListener
import app.callback2.TopicClickListener
import app.callback2.AvatarClickListener
import app.callback2.FollowClickListener
import app.common.AppPrefs
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.common.ViewHelper
import app.dialog3.ReportDialog
import app.dialog2.CommentInputDialog
import app.event.EventBusHelper
import app.gift.GiftDialog
import app.image.ImageLoader
import app.res2.AppResources
import app.res3.AppSession
import app.stats.EventTracker
import callbacks.ActionDispatcher
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.ChatGiftBean
import com.galnovo.common.bean.UserBean
import com.galnovo.common.custom.nestedscroll.OhContinuousNestedBottomAreaBehavior
import com.galnovo.common.custom.nestedscroll.OhContinuousNestedScrollLayout
import com.galnovo.common.custom.nestedscroll.OhContinuousNestedTopAreaBehavior
import com.galnovo.common.custom.nestedscroll.OhContinuousNestedTopConstraintLayout
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.utils.DialogUitl
import com.galnovo.im.custom.SendCircleView
import com.galnovo.main.bean.FeedCommentInfo
import com.galnovo.main.bean.FeedGiftInfo
import com.galnovo.main.bean.FeedInfo
import com.galnovo.main.views.FeedDetailContinuousBottomView
import com.galnovo.main.views.MultipleCountImagesView
import android.content.DialogInterface
import kotlin.collections.withIndex
import kotlin.text.trim

/**
 * Shows a single feed post. The header renders the author, the content, the media, and the like,
 * comment and gift counters. The bottom area holds comment and gift lists, and a bottom bar is
 * used to write comments. Counters are kept in step with the held FeedInfo. After a gift is sent,
 * a FeedInfoUpdateEvent is posted.
 */
class FeedDetailActivity: CommonBaseActivity() {

    /**
     * The success popup shown after a gift is sent. It is dismissed before a new one is created
     * and again in onDestroy, so at most one stays open.
     */
    var giftSuccessDialog: AppCompatDialog? = null


    /**
     * The scroll container that holds the header, set by setTopAreaView, and the list area, set by
     * setBottomAreaView. Both are set in initContentViews.
     */
    lateinit var coordinator: OhContinuousNestedScrollLayout
    /**
     * True when the feed author's id equals the signed-in user's id. It decides whether the follow
     * button or the review status is shown.
     */
    var isOwnFeed = false
    lateinit var bottomView: FeedDetailContinuousBottomView

    lateinit var bottomCommentArea: View
    lateinit var commentContent: TextView
    var pendingRequestDialog: ReportDialog? = null
    lateinit var sendCommentButton: SendCircleView
    lateinit var followButton: TextView

    /**
     * These two flags let loadReportOptions request each kind of report option list at most once
     * per activity.
     */
    var selfReportOptionsLoaded = false
    var reportOptionsLoaded = false

    var pendingGiftCallback: ReportDialog? = null

    var commentDialog: CommentInputDialog? = null
    /**
     * Tells whether commentContent holds user text or the placeholder tip. Only
     * updateCommentContent and setCommentText set it, and the send button reads it.
     */
    var hasCommentText = false
    lateinit var topCommentNumber: TextView


    lateinit var commentAdapter: CommentAdapter

    var isLoadingMore = false

    var isFollowRequesting = false

    var isLiking = false


    lateinit var likeIcon: ImageView
    var fromUserHome = false

    var firstTimeComment = false

    /**
     * Read once from the launch intent. Later counter changes, such as gift_num and review_num,
     * are written back into this same object.
     */
    var feedInfo: FeedInfo? = null
    lateinit var giftAdapter: GiftListAdapter
    lateinit var giftNumberView: TextView
    lateinit var likeNumberView: TextView

    /**
     * Evaluated once, when the activity object is constructed. Later changes in the checked state
     * are not reflected in this field.
     */
    var isInitialized = AppStateChecker.isReady()

    // 1: single image, 2: multiple images, 3: video
    var layoutType = 1

    /**
     * Both page counters start at 1 and are not changed anywhere in this class.
     */
    var commentPage = 1

    var giftPage = 1

    override fun initContentViews() {
        super.initContentViews()

        // Everything below reads this nullable value through safe calls. With no extra, each field
        // falls back to its default.
        feedInfo = intent.getParcelableExtra("BUNDLE_FEED_INFO")

        // Maps the feed to a layout type. For example, type "image" with 3 images gives 2, "image"
        // with 1 image gives 1, "video" gives 3, and any other or null type gives 1.
        layoutType = when (feedInfo?.type) {
            "image" -> if ((feedInfo?.images?.size ?: 0) > 1) 2 else 1
            "video" -> 3
            else -> 1
        }

        isOwnFeed = feedInfo?.user?.id == AppSession.getInstance().user.id
        fromUserHome = intent.getBooleanExtra("BUNDLE_FROM_USER_HOME", false)

        findViewById<View>(AppResources.IdRes.back_button).setOnClickListener(ClickDispatcher(this))
        val moreButton = findViewById<View>(AppResources.IdRes.more_button)
        moreButton.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Opens a one-item list dialog with the report entry. ActionDispatcher receives
                // the selection.
                DialogUitl.showListDialog(this@FeedDetailActivity, arrayOf(AppResources.StringRes.report), true, ActionDispatcher(this@FeedDetailActivity))
            }
        })

        coordinator = findViewById<OhContinuousNestedScrollLayout>(AppResources.IdRes.coordinator)

        // The subject is the constant 2, so the multiple-item layout is picked only when
        // layoutType equals 2. Types 1 and 3 both use the single-item layout. The view is inflated
        // without attaching it, so the coordinator can add it with the behavior-bearing params
        // below.
        val topAreaView = layoutInflater.inflate(
            when (2) {
                layoutType -> AppResources.LayoutRes.feed_detail_top_layout_multiple_item
                else -> AppResources.LayoutRes.feed_detail_top_layout_single_item
            },
            coordinator, false
        ) as OhContinuousNestedTopConstraintLayout
        val layoutParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT)
        // The top-area behavior has to be set on the params before setTopAreaView, because the
        // coordinator reads it from the params it receives.
        layoutParams.behavior = OhContinuousNestedTopAreaBehavior(this)
        coordinator.setTopAreaView(topAreaView, layoutParams)

        val publisherAvatar = findViewById<ImageView>(AppResources.IdRes.publisher_avatar)
        val publisherNickname = findViewById<TextView>(AppResources.IdRes.publisher_nickname)
        val viewUserStatus = findViewById<View>(AppResources.IdRes.view_user_status)
        val certificationIcon = findViewById<View>(AppResources.IdRes.certification_icon)
        val vipIcon = findViewById<View>(AppResources.IdRes.vip_icon)
        followButton = findViewById<TextView>(AppResources.IdRes.follow_button)
        val reviewStatus = findViewById<TextView>(AppResources.IdRes.review_status)
        val contentView = findViewById<TextView>(AppResources.IdRes.content)


        ImageLoader.loadImageWithDefaultPlaceholder(
            this,
            feedInfo?.user?.avatar_thumb,
            publisherAvatar
        )
        publisherAvatar.setOnClickListener(AvatarClickListener(this))
        publisherNickname.text = feedInfo?.user?.nickname

        // For the user's own feed, the follow button is always hidden. The review status appears
        // only for "draft" or "reject".
        if (isOwnFeed) {
            followButton.visibility = View.GONE
            when (feedInfo?.status) {
                "draft" -> {
                    reviewStatus.visibility = View.VISIBLE
                    reviewStatus.text = getString(AppResources.StringRes.my_info_edit_verify_in_pending_tips)
                }

                "reject" -> {
                    reviewStatus.visibility = View.VISIBLE
                    reviewStatus.text = getString(AppResources.StringRes.my_info_edit_verify_fail_tips)
                }

                else -> reviewStatus.visibility = View.GONE
            }
        } else {
            // attention 1 hides the follow button. 0 makes it clickable. Any other value leaves it
            // visible with no click listener.
            if (feedInfo?.user?.attention == 1) {
                followButton.visibility = View.GONE
            } else if (feedInfo?.user?.attention == 0) {
                followButton.setOnClickListener(FollowClickListener(this@FeedDetailActivity))
            }
        }
        if (!TextUtils.isEmpty(feedInfo?.content)) {
            contentView.visibility = View.VISIBLE
            contentView.text = feedInfo?.content
        } else {
            contentView.visibility = View.GONE
        }

        when (layoutType) {
            2 -> {
                // The image view is told the image count first, so that childImageViewList matches
                // it. Each child then loads the image at its own index.
                val imagesView = findViewById<MultipleCountImagesView>(AppResources.IdRes.imagesView)
                imagesView.setImageCount(feedInfo?.images?.size ?: 0)
                imagesView.childImageViewList.withIndex().forEach {
                    ImageLoader.loadImage(
                        this@FeedDetailActivity,
                        feedInfo?.images?.get(it.index)?.small,
                        it.value as ImageView
                    )
                    // The indexed entry is passed on, so the click listener knows which image was
                    // tapped.
                    it.value.setOnClickListener(MultiImageClickListener(this, it))
                }
            }

            1 -> {
                val imageView = findViewById<ImageView>(AppResources.IdRes.imageView)
                // getOrNull means an image feed with no images loads a null URL instead of failing
                // on the index.
                ImageLoader.loadImage(this, feedInfo?.images?.getOrNull(0)?.small, imageView)
                imageView.setOnClickListener(SingleImageClickListener(this))

            }

            3 -> {
                val imageView = findViewById<ImageView>(AppResources.IdRes.imageView)
                // The video case reuses the single-item layout's image view for the cover and
                // reveals the play button over it.
                findViewById<View>(AppResources.IdRes.video_play_button).visibility = View.VISIBLE
                ImageLoader.loadImage(this, feedInfo?.videos?.get(0)?.cover, imageView)
                imageView.setOnClickListener(VideoClickListener(this))
            }
        }

        likeIcon = findViewById<ImageView>(AppResources.IdRes.like_button)
        likeNumberView = findViewById<TextView>(AppResources.IdRes.like_number)
        val like_num = feedInfo?.like_num ?: 0
        // The count is written only when it is positive. With zero, the text the layout defines
        // stays in place.
        if (like_num > 0) {
            likeNumberView.text = like_num.toString()
        }
        likeIcon.isSelected = feedInfo?.is_like == 1

        ViewHelper.expandTouchArea(likeIcon, 20)
        likeIcon.setOnClickListener(LikeClickListener(this))

        val topCommentButton = findViewById<View>(AppResources.IdRes.top_comment_button)
        ViewHelper.expandTouchArea(topCommentButton, 20)
        topCommentButton.setOnClickListener(TopCommentClickListener(this))
        topCommentNumber = findViewById<TextView>(AppResources.IdRes.comment_number)
        // Comment and gift counters, unlike likes, always show a number, including 0.
        topCommentNumber.text = (feedInfo?.review_num ?: 0).toString()



        val top_gift_button = findViewById<View>(AppResources.IdRes.gift_button)
        ViewHelper.expandTouchArea(top_gift_button, 20)
        top_gift_button.setOnClickListener(GiftButtonClickListener(this))
        giftNumberView = findViewById<TextView>(AppResources.IdRes.gift_number)
        ViewHelper.expandTouchArea(giftNumberView, 20)
        giftNumberView.setOnClickListener(GiftNumberClickListener(this))
        giftNumberView.text = (feedInfo?.gift_num ?: 0).toString()


        val tvTopic = findViewById<TextView>(AppResources.IdRes.tv_topic)

        // The topic row is shown only when both the topic and its topicname are non-empty.
        // Otherwise it stays hidden.
        if (!TextUtils.isEmpty(feedInfo?.topic)) {
            val topic = feedInfo?.topicname
            if (!TextUtils.isEmpty(topic)) {
                tvTopic.visibility = View.VISIBLE
                tvTopic.text = topic
                tvTopic.setOnClickListener(TopicClickListener(this))
            } else {
                tvTopic.visibility = View.GONE
            }
        } else {
            tvTopic.visibility = View.GONE
        }


        // Online states 2 and 3 each get their own background. Any other value, including null,
        // hides the indicator.
        when (feedInfo?.user?.online) {
            2 -> {
                viewUserStatus.background = getDrawable(AppResources.DrawableIds2.user_state_taliking_bg)
                viewUserStatus.visibility = View.VISIBLE
            }

            3 -> {
                viewUserStatus.background = getDrawable(AppResources.DrawableIds2.user_state_online_bg)
                viewUserStatus.visibility = View.VISIBLE
            }

            else -> viewUserStatus.visibility = View.GONE
        }
        certificationIcon.visibility = if (feedInfo?.user?.isauth == 1) View.VISIBLE else View.GONE
        // is_vip is compared through its text form, so only a value that prints as "1" shows the
        // VIP icon.
        vipIcon.visibility = if (feedInfo?.user?.is_vip.toString() == "1") View.VISIBLE else View.GONE

        bottomView = FeedDetailContinuousBottomView(this)
        val bottomViewParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        bottomViewParams.behavior = OhContinuousNestedBottomAreaBehavior()
        coordinator.setBottomAreaView(bottomView, bottomViewParams)

        // Both adapters are created here and handed to the bottom view. Callbacks elsewhere reach
        // them through these fields, so this must run before any list loading.
        commentAdapter = CommentAdapter(this, true, CommentClickCallback(this), CommentLoadMoreCallback(this))
        giftAdapter = GiftListAdapter(this, GiftLoadMoreCallback(this))
        bottomView.mCommentAdapter = commentAdapter
        bottomView.mGiftAdapter = giftAdapter

        // The step runnable is posted instead of run directly. It runs on the main thread after
        // this method returns, once the bottom view is attached.
        bottomView.post(FeedDetailStepRunnable(this,3))

        bottomCommentArea = findViewById(AppResources.IdRes.bottom_comment_area)
        commentContent = findViewById(AppResources.IdRes.comment_content)
        sendCommentButton = findViewById(AppResources.IdRes.send_comment_button)
        val quickWordsContainer = findViewById<LinearLayout>(AppResources.IdRes.quick_words_container)

        // Quick words and emoji tags are added to the same container in this fixed interleaved
        // order.
        val addQuickWord = QuickWordInflater(this, quickWordsContainer)
        val addEmojiTag= EmojiTagInflater(this, quickWordsContainer)

        addQuickWord.invoke(getString(AppResources.StringRes.feed_comment_quick_word_awesome))
        addQuickWord.invoke(getString(AppResources.StringRes.feed_comment_quick_word_good))
        addEmojiTag.invoke("👍")
        addQuickWord.invoke(getString(AppResources.StringRes.feed_comment_quick_word_wow))
        addEmojiTag.invoke("❤️")
        addEmojiTag.invoke("😍")
        addQuickWord.invoke(getString(AppResources.StringRes.feed_comment_quick_word_attractive))
        addEmojiTag.invoke("😘")
        addEmojiTag.invoke("😂")
        addEmojiTag.invoke("😝")

        // Tapping the bar opens the dialog with no parent, which makes it a top-level comment.
        commentContent.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                showCommentDialog(null)
            }
        })
        sendCommentButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The check is needed because commentContent shows the placeholder tip when
                // hasCommentText is false. The text is trimmed, and a blank result is not sent.
                // The empty parent id marks a top-level comment.
                if (hasCommentText) {
                    val commentNice = commentContent.text.trim().toString()
                    if (!TextUtils.isEmpty(commentNice)) {
                        UserApi.addFeedComment(feedInfo?.id, "", commentNice,
                            AddCommentCallback(this@FeedDetailActivity)
                        )
                    }
                }
            }
        })

        // Feeds under review or rejected cannot be reported, commented on or liked. Their controls
        // are hidden after all the listeners above are set.
        if (feedInfo?.status == "draft" || feedInfo?.status == "reject") {
            moreButton.visibility = View.GONE
            bottomCommentArea.visibility = View.GONE
            likeIcon.visibility = View.GONE
            likeNumberView.visibility = View.GONE
        }

        // The launch extra picks an action to run at startup. 1 posts step 0 on the like icon. 2
        // posts step 1 on the bottom view and opens the gift dialog at once. Any other value does
        // nothing.
        when(intent.getIntExtra("BUNDLE_INTENT_WITH", 0)) {
            1 -> likeIcon.post(FeedDetailStepRunnable(this, 0))
            2 -> {
                bottomView.post(FeedDetailStepRunnable(this,1))
                showGiftDialog();
            }
            else -> {}
        }


        // Defaults to true when the preference was never stored.
        firstTimeComment = AppPrefs.get().sharedPreferences.getBoolean("first_time_comment_feed", true)

        // Queues an analytics event with the author id, the feed id and the event code 21.
        EventTracker.buildAndEnqueue(AnalyticsEvent(feedInfo?.user?.id, feedInfo?.id, 21))
    }

    /**
     * Opens the comment input dialog. With a null parent it is a top-level comment and pre-fills
     * any existing draft. With a parent it is a reply, and the hint becomes the reply prefix
     * followed by the parent's nickname.
     */
    fun showCommentDialog(parent: FeedCommentInfo?) {
        // The draft is reused only for top-level comments. A reply always starts empty, so the
        // bottom bar's draft is not mixed into a reply.
        val oldContent = if (parent == null && hasCommentText) commentContent.text.toString() else null
        val hint = if (parent != null) (getString(AppResources.StringRes.video_comment_reply) + " " + parent.user.nickname) else null
        commentDialog = CommentInputDialog.newInstance(
            parent == null,
            oldContent,
            hint
        )
        commentDialog?.show(supportFragmentManager, "FeedComment")
        commentDialog?.listener = object : CommentInputDialog.CommentListener {
            // A top-level comment is submitted with an empty parent id. A reply is submitted with
            // the parent's id.
            override fun onSubmit(content: String) {
                UserApi.addFeedComment(
                    feedInfo?.id,
                    parent?.id ?: "",
                    content,
                    AddCommentCallback(this@FeedDetailActivity)
                )
            }

            // On close, the typed text is written back to the bottom bar, so the draft survives
            // until the next open. Empty text restores the tip.
            override fun onDismissed(dialog: DialogInterface, content: String) {
                updateCommentContent(this@FeedDetailActivity, content)
                commentDialog = null
            }
        }
    }

    /**
     * Opens the gift dialog for this feed. When a gift is sent, the gift appears at the top of the
     * gift list and the counters grow by the sent count. A success popup is shown, and a step
     * runnable is scheduled. The dialog's own close path opens the recharge dialog instead.
     */
    fun showGiftDialog(){
        val giftDialog = GiftDialog()

        val bundle = Bundle()
        // Arguments use the author as the receiver and the feed id as the target, with "feed" as
        // the chat parameter type.
        bundle.putString("liveUid", feedInfo?.user?.id)
        bundle.putString("chatParamType", "feed")
        bundle.putString("chatTargetId", feedInfo?.id)
        bundle.putBoolean("needCloseAfterSuccess", true)
        giftDialog.setArguments(bundle)
        giftDialog.listener = object : GiftDialog.GiftDialogListener {
            override fun onGiftSent(giftBean: ChatGiftBean, count: Int, balance: String) {
                if (isFinishing) return  // 页面已销毁，不做任何操作

                // 1. 关闭礼物弹窗
                giftDialog.dismissAllowingStateLoss()

                // 2. 构建礼物列表项，插入到列表最前面
                val userInfo: UserBean = AppSession.getInstance().user
                // The list item is built from the signed-in user's session data, not from a server
                // response, so it appears right away.
                val item = FeedGiftInfo()
                val user: FeedCommentInfo.FeedCommentUser = FeedCommentInfo.FeedCommentUser()
                user.setNickname(userInfo.getUserNiceName())
                user.setAvatar(userInfo.getAvatar())
                user.setId(userInfo.getId())
                val feedGift: FeedGiftInfo.FeedGift = FeedGiftInfo.FeedGift()

                feedGift.thumb = giftBean.icon
                feedGift.id = giftBean.id.toString()
                feedGift.name = giftBean.name

                item.setUser(user)
                item.setGift(feedGift)
                item.setNum(count)
                // The new gift goes in at index 0, so it shows first. A footer state of 2 is moved
                // to 3 after the insert, and the whole list is redrawn.
                giftAdapter.gifts.add(0, item)
                if (2 == giftAdapter.footerState) {
                    giftAdapter.footerState = 3
                }
                giftAdapter.notifyDataSetChanged()

                // 3. 更新详情页使用的数据对象的礼物数量，并同步 UI 显示
                val newGiftNum = (feedInfo?.gift_num ?: 0) + count
                feedInfo?.apply {
                    gift_num = newGiftNum
                    giftNumberView.text = gift_num.toString()
                    // 更新底部 Tab 文案
                    bottomView.mTitleNumbers[1]?.text = gift_num.toString()
                }

                // 发送更新通知
                feedInfo?.apply {
                    // Carries all the current counters and the follow state, so that anything
                    // subscribed to the event bus can update its copy of this feed.
                    EventBusHelper.getInstance().post(
                        FeedInfoUpdateEvent(
                            id,
                            like_num,
                            review_num,
                            gift_num,
                            is_like,
                            this.user.attention
                        )
                    )
                }
                // 6. 展示成功提示
                giftSuccessDialog?.dismiss()
                // The popup has cancel and outside-touch dismissal turned off. It closes through
                // giftSuccessDialog: the next gift send, onDestroy, or code holding this field.
                giftSuccessDialog = AppCompatDialog(this@FeedDetailActivity, AppResources.StyleRes.dialog)
                    .apply {
                        setContentView(AppResources.LayoutRes.dialog_feed_send_gift_success)
                        // 设置礼物图标和数量
                        val giftIcon: ImageView? = findViewById(AppResources.IdRes.gift_icon)
                        ImageLoader.loadImageSimple(
                            this@FeedDetailActivity,
                            giftBean.icon,
                            giftIcon
                        )
                        findViewById<TextView>(AppResources.IdRes.gift_number)?.text = count.toString()

                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                    }
                giftSuccessDialog?.show()

                // Step 2 runs 1.5 seconds after the popup is shown.
                likeIcon.postDelayed(FeedDetailStepRunnable(this@FeedDetailActivity,2), 1500L)
            }

            override fun onClose() {
                // Called from the gift dialog's close path. It opens the recharge dialog with
                // "feedDetail" as both source labels.
                AppRouter.navigateToRechargeDialogWithAutoClose(
                    null,
                    "feedDetail",
                    "feedDetail",
                    0,
                    null,
                    true
                )
            }
        }
        giftDialog.show(supportFragmentManager, "ChatGiftDialogFragment")
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return AppResources.LayoutRes.activity_feed_detail
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    fun setSendButtonSelected(selected: Boolean) {
        // Only the comment text helpers call this. The button's selected state follows
        // hasCommentText.
        sendCommentButton.setSelected(selected)
    }

    override fun onDestroy() {
        // The popup is dismissed before the activity is torn down, so its window does not outlive
        // the activity.
        giftSuccessDialog?.dismiss()
        giftSuccessDialog = null
        super.onDestroy()
    }

    companion object {
        const val NO_OFFSET = 0

        /**
         * Sets the bottom bar from a text. Null or empty text shows the grey tip, clears
         * hasCommentText and unselects the send button. Any other text is shown in black and turns
         * both on.
         */
        fun updateCommentContent(activity: FeedDetailActivity, commentNice: String?) {
            if (TextUtils.isEmpty(commentNice)) {
                activity.commentContent.text = activity.getString(AppResources.StringRes.feed_comment_tips)
                activity.commentContent.setTextColor(activity.getColor(AppResources.ColorRes.color_bfbfbf))
                activity.hasCommentText = false
                activity.setSendButtonSelected(false)
            } else {
                activity.commentContent.text = commentNice
                activity.commentContent.setTextColor(activity.getColor(AppResources.ColorRes.black))
                activity.hasCommentText = true
                activity.setSendButtonSelected(true)
            }
        }


        /**
         * Handles a quick word or emoji tap. When the bar holds only the tip, the text replaces
         * it. Otherwise it is appended. For example, with 130 characters present, a 10-character
         * word is appended and an 11-character one is dropped.
         */
        fun setCommentText(activity: FeedDetailActivity, str: String) {
            if (!activity.hasCommentText) {
                activity.commentContent.text = str
                activity.commentContent.setTextColor(
                    activity.getColor(AppResources.ColorRes.black)
                )
                activity.hasCommentText = true
                activity.setSendButtonSelected(true)
            } else {
                val oldLength = activity.commentContent.text.length
                // only append while the comment stays within 140 characters
                if (140 >= str.length + oldLength) {
                    activity.commentContent.text = "${activity.commentContent.text}$str"
                }
            }
        }
        fun updateReviewNum(activity: FeedDetailActivity, reviewNum: Int) {
            // Returns early when there is no feed. Otherwise both the header counter and bottom
            // tab 0 show the new comment count. Gifts use tab index 1.
            val feed = activity.feedInfo ?: return
            feed.review_num = reviewNum
            activity.topCommentNumber.text = feed.review_num.toString()
            activity.bottomView.mTitleNumbers[0]?.text = feed.review_num.toString()
        }
        fun followUser(activity: FeedDetailActivity) {
            // Sends the follow request with the author's id. FeedFollowCallback handles the
            // result.
            CommonHttpUtil.setAttention(activity.feedInfo?.user?.id, FeedFollowCallback(activity))
        }
        /**
         * Requests report options once per kind: 7 when the feed is the user's own and 6
         * otherwise. ReportCallback receives the result.
         */
        fun loadReportOptions(activity: FeedDetailActivity, isSelf: Boolean) {

            if (isSelf && activity.selfReportOptionsLoaded) return
            if (!isSelf && activity.reportOptionsLoaded) return
            CommonHttpUtil.getReportOptionsV2(
                if (isSelf) 7 else 6,
                ReportCallback(isSelf, activity)
            )
            // The flag is set right after the request is issued, not when it succeeds. A repeat
            // call made while the first request is still in flight is therefore skipped.
            if (isSelf) {
                activity.selfReportOptionsLoaded = true
            } else {
                activity.reportOptionsLoaded = true
            }
        }
    }
}
