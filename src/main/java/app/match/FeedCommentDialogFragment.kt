/*
 * Shows a feed's comments in a bottom sheet with a comment bar along the bottom. onCreate reads
 * the feed and the first-time tip flag, and onCreateDialog builds the view, wires the
 * RetryCommentAdapter callbacks and restores any draft passed in. Text is typed in a child
 * CommentInputDialog: when it closes, its text returns through updateSendButtonState, and when it
 * submits, the text goes to sendComment. Server replies are handled by LoadCommentsCallback and
 * AddCommentCallback, each given this fragment. When the sheet closes, the feed's review_num is
 * passed to the callback given to newInstance.
 */
package app.match

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RetryCommentAdapter
import app.api.UserApi
import app.callback2.AppStateChecker
import app.callback2.CommentActionListener
import app.common.AppPrefs
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.dialog2.CommentInputDialog
import app.dialog3.ReportDialog
import app.chat.ui.LoadMoreAdapter.OnLoadMoreListener
import app.res2.ColorRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res2.StyleRes
import app.res3.AppSession
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnovo.common.utils.DialogUitl
import com.galnovo.im.custom.SendCircleView
import com.galnovo.main.bean.FeedCommentInfo
import com.galnovo.main.bean.FeedInfo

/**
 * 全屏Feed评论底部弹窗
 */
class FeedCommentDialogFragment : BottomSheetDialogFragment() {
    /**
     * Holds the input dialog opened by showReplyDialog; it is cleared when that dialog reports its
     * dismissal.
     */
    var inputDialog: CommentInputDialog? = null

    // UI组件
    lateinit var commentNumberView: TextView
    lateinit var commentContent: TextView
    lateinit var sendCommentButton: SendCircleView
    lateinit var commentAdapter: RetryCommentAdapter

    // 数据
    var canSend = false  // 是否可以发送评论
    /**
     * Read from the first_time_comment_feed preference in onCreate, and true when the key is
     * absent.
     */
    var showFirstTimeTip = false  // 是否显示首次评论提示
    var userSession: ReportDialog? = null
    /**
     * Evaluated once, when the fragment is constructed. While it is false, isAuthorFeed stays
     * false, so the menu for other users' comments never offers delete.
     */
    var isCommentGateEnabled = AppStateChecker.checkCommentGate()
    var isAuthorFeed = false  // 是否是当前用户自己的Feed
    var feedInfo: FeedInfo? = null  // Feed信息
    /**
     * Sent as the page number with each comments request.
     */
    var currentPage = 1  // 当前分页
    /**
     * Once true, loadComments sends nothing, so retry and load-more taps issue no request until
     * the flag is false again.
     */
    var commentsLoaded = false  // 评论是否已请求
    var canLoadMore = false
    /**
     * Receives the feed's review_num when the sheet closes; it is not called when feedInfo is
     * null.
     */
    var onDismissListener: ((Int) -> Unit)? = null  // 弹窗关闭回调

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feedInfo = arguments?.getParcelable("feedInfo")
        if (isCommentGateEnabled) {
            // True only when the gate is on and the feed author's id equals the session user's id.
            isAuthorFeed =
                feedInfo?.user?.id == AppSession.getInstance().user.id
        }
        showFirstTimeTip = AppPrefs.getInstance().preferences.getBoolean(
            "first_time_comment_feed",
            true
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the activity with the comment sheet style; with no activity it falls back to the
        // default dialog, cast to BottomSheetDialog.
        val bottomSheetDialog: BottomSheetDialog = this.activity?.let { activity ->
            BottomSheetDialog(
                activity,
                StyleRes.CommentBottomSheetStyle
            )
        } ?: super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // 强制使用全屏布局
        val view: View = View.inflate(
            context,
            LayoutRes.dialog_feed_full_page_comments,
            null
        )

        this.commentNumberView = view.findViewById<TextView>(IdRes.comments_number)
        // Must follow the assignment above, because updateCommentNumber writes into
        // commentNumberView. A missing feed or count shows 0.
        updateCommentNumber(feedInfo?.review_num ?: 0)
        view.findViewById<View>(IdRes.close_button)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    dismiss()
                }
            })
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(IdRes.recyclerView)
        val activity: FragmentActivity = getActivity()!!
        commentAdapter = RetryCommentAdapter(
            activity,
            true,
            object : RetryCommentAdapter.OnCommentRetryListener {
                override fun onCommentClick(comments: FeedCommentInfo, position: Int) {
                    showReplyDialog(comments)
                }

                override fun onRetryClick() {
                    // 重试加载评论
                    loadComments()
                    // The request is issued first; then the adapter's state is set to 1 and every
                    // row is redrawn.
                    commentAdapter.loadState = 1
                    commentAdapter.notifyDataSetChanged()
                }

                override fun onCommentMoreClick(comments: FeedCommentInfo, position: Int) {
                    // Menu choices: on your own comment, reply and delete; on another user's
                    // comment in your own feed, reply, delete and report; otherwise, reply and
                    // report.
                    val list: Array<Int>
                    if (AppSession.getInstance().uid == comments.user.id) {
                        list = arrayOf(
                            StringRes.video_comment_reply,
                            StringRes.delete
                        )
                    } else if (isAuthorFeed) {
                        list = arrayOf(
                            StringRes.video_comment_reply,
                            StringRes.delete,
                            StringRes.report
                        )
                    } else {
                        list = arrayOf(
                            StringRes.video_comment_reply,
                            StringRes.report
                        )
                    }
                    // The chosen item is handled by CommentActionListener, which gets this
                    // fragment, the comment and its position.
                    DialogUitl.showListDialog(
                        this@FeedCommentDialogFragment.activity,
                        list,
                        true,
                        CommentActionListener(this@FeedCommentDialogFragment, comments, position)
                    )
                }

                override fun onCommentAvatarClick(comments: FeedCommentInfo, position: Int) {
                    AppRouter.navigateToUserHome(comments.user.id, false, "FeedFullPageCommentsFragment")
                }
            },
            object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadComments()
                }
            })
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.setAdapter(commentAdapter)


        // 强制显示底部评论输入区域
        val bottomCommentGroup = view.findViewById<Group>(IdRes.bottom_comment_group)
        commentContent = view.findViewById<TextView>(IdRes.comment_content)
        sendCommentButton = view.findViewById<SendCircleView>(IdRes.send_comment_button)
        // A non-empty draft from newInstance fills the bar and enables sending; a null or empty
        // draft leaves the layout's text and canSend false.
        arguments?.getString("currentContent")?.let {
            if (it.isNotEmpty()) updateSendButtonState(it)
        }
        bottomCommentGroup.visibility = View.VISIBLE

        commentContent.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                showReplyDialog(null)
            }
        })
        sendCommentButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // When canSend is false the bar shows the tip text, so this check keeps the tip
                // from being sent. Text that is blank after trimming is also dropped.
                if (canSend) {
                    val content: String = commentContent.getText().trim().toString()
                    if (TextUtils.isEmpty(content)) {
                        return
                    }
                    // An empty parent id is also what showReplyDialog passes when the reply
                    // targets the feed rather than a comment.
                    sendComment(content, "")
                }
            }
        })


        bottomSheetDialog.setContentView(view)
        // The content view has a parent only after setContentView, so this lookup must come after
        // it; the container is made transparent behind the layout.
        val bottomSheet: View = view.getParent() as View
        bottomSheet.setBackgroundColor(resources.getColor(android.R.color.transparent))
        return bottomSheetDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        feedInfo?.let {
            // Reports review_num as feedInfo holds it when the sheet closes.
            onDismissListener?.invoke(it.review_num)
        }
    }

    override fun onStart() {
        // 设置底部弹窗行为
        super.onStart()
        // Runs on every start, so the sheet's state is set again each time the dialog is shown; if
        // the container is not found, the state is left alone.
        val bottomSheetDialog = getDialog() as BottomSheetDialog?
        // 全屏显示
        val bottomSheet: FrameLayout? =
            bottomSheetDialog!!.delegate.findViewById<View>(IdRes.design_bottom_sheet) as FrameLayout?
        if (bottomSheet != null) {
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.setState(3)
        }
    }

    /**
     * 加载评论，通过API获取服务器评论
     */
    fun loadComments() {
        if (commentsLoaded) {
            return
        }

        UserApi.getFeedCommentaries(
            feedInfo?.id,
            currentPage,
            LoadCommentsCallback(this)
        )
        // Set as soon as the request is issued, not when it answers, so a second call made before
        // the reply also returns early.
        commentsLoaded = true
    }

    /**
     * 更新评论数量显示
     */
    fun updateCommentNumber(count: Int) {
        // With no activity the formatted string is null, and the view's text is set to null.
        commentNumberView.text = getActivity()?.getString(
            StringRes.feed_commentary_total_number,
            count.toString()
        )
    }

    /**
     * 打开回复弹窗
     * @param comments 回复的评论信息，如果为null则是回复Feed
     */
    fun showReplyDialog(comments: FeedCommentInfo?) {
        var currentContent: String? = null
        // Only a reply to the feed carries over the bar text, and only when canSend is true;
        // otherwise the bar holds the tip text, which is not a draft.
        if (comments == null && canSend) {
            currentContent = commentContent.getText().toString()
        }
        var hint: String? = null
        // For a comment reply, the hint is the reply label, a space and the commenter's nickname;
        // for a feed reply it stays null.
        if (comments != null) {
            hint = this@FeedCommentDialogFragment.getString(StringRes.video_comment_reply)
            hint += " " + comments.user.nickname
        }
        val dialog = CommentInputDialog()
        val args = Bundle()
        // Quick words are offered only when commenting on the feed itself.
        args.putBoolean("needShowQuickWords", comments == null)
        args.putString("currentContent", currentContent)
        args.putString("hint", hint)
        dialog.arguments = args
        this.inputDialog = dialog
        dialog.show(this.getChildFragmentManager(), "FeedComment")
        // onDismissed returns the typed text to the bar for both kinds of reply; onSubmit sends
        // with the comment's id, or an empty id for the feed.
        this.inputDialog?.listener = object : CommentInputDialog.CommentListener {
            override fun onDismissed(dialog: DialogInterface, content: String) {
                updateSendButtonState(content)
                this@FeedCommentDialogFragment.inputDialog = null
            }

            override fun onSubmit(content: String) {
                sendComment(content, comments?.id ?: "")
            }
        }
    }

    /**
     * 更新发送按钮状态
     */
    fun updateSendButtonState(content: String) {
        // Empty text shows the tip in the tip colour, turns sending off and unselects the button;
        // any other text is shown in black and turns sending on.
        if (TextUtils.isEmpty(content)) {
            commentContent.text = getString(StringRes.feed_comment_tips)
            getActivity()?.let {
                commentContent.setTextColor(it.getColor(ColorRes.color_bfbfbf))
            }
            this.canSend = false
            this.sendCommentButton.isSelected = false
        } else {
            commentContent.text = content
            getActivity()?.let {
                commentContent.setTextColor(it.getColor(ColorRes.black))
            }
            this.canSend = true
            this.sendCommentButton.isSelected = true
        }
    }

    /**
     * 发送评论
     */
    fun sendComment(content: String, parent_id: String) {
        // The feed id is null if feedInfo is missing; the result is handled by AddCommentCallback
        // with this fragment and its activity.
        UserApi.addFeedComment(
            feedInfo?.id,
            parent_id,
            content,
            AddCommentCallback(this, getActivity())
        )
    }

    companion object {
        /**
         * The dismiss callback is stored in a field, not in the arguments Bundle, so only the feed
         * and the draft are kept if the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(
            feed: FeedInfo?,
            inputContent: String?,
            onDismiss: (Int) -> Unit
        ): FeedCommentDialogFragment {
            val fragment = FeedCommentDialogFragment()
            val args = Bundle()
            args.putParcelable("feedInfo", feed)
            args.putString("currentContent", inputContent)
            fragment.arguments = args
            fragment.onDismissListener = onDismiss
            return fragment
        }
    }
}
