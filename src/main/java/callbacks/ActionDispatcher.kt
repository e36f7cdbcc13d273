/*
 * One object implements many listener interfaces and routes each callback to the screen or web
 * view given to its constructor. Each constructor stores that object in target together with a
 * numeric kind. Callbacks that serve one screen cast target straight to that type. Callbacks that
 * serve several screens branch on kind and send every unmatched kind to their else branch. A
 * dispatcher must therefore be built with the constructor that matches the listener it is
 * registered as, or the cast throws ClassCastException.
 */
package callbacks

import android.animation.Animator
import android.content.Context
import android.location.Location
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.UserApi
import app.dialog3.ReportDialog
import app.res3.AppSession
import appeal.GenderAppealCallback
import com.aliyun.player.IPlayer
import com.daimajia.androidanimations.library.YoYo
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.http.HttpClient
import com.galnovo.common.utils.DialogUitl
import com.galnovo.flipmatch.activity.LauncherActivity
import com.galnovo.im.activity.GenderVerifyActivity
import com.galnovo.main.activity.AIGestureActivity
import com.galnovo.main.activity.AlbumDetailActivity
import com.galnovo.main.activity.AlbumVideoActivity
import com.galnovo.main.activity.CertificationVideoActivity
import com.galnovo.main.activity.CertificationVideoPreviewActivity
import com.galnovo.main.activity.ChoiceTopicActivity
import com.galnovo.main.activity.CountryActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.FeedVideoPlayActivity
import com.galnovo.main.activity.HostVerifyBeforeActivity
import com.galnovo.main.activity.LoginActivityV2
import com.galnovo.main.activity.LoginVerifyPhoneActivity
import com.galnovo.main.activity.MainActivity
import com.galnovo.main.guide.AddMediaTipDialog
import com.galnovo.main.views.SideBarView
import listeners.AlbumDeleteCallback
import listeners.AlbumVideoDeleteCallback
import listeners.GestureImageCallback
import listeners.ReportFeedCallback
import listeners.TopicListCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import res.Strings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import model.UploadFinishListener
import model.UploadItem
import app.video2.VideoApi

/**
 * Shared callback implementation; [kind] selects which target and which handler branch is used.
 * (The CameraX and LiveData internals R8 had merged in here, capture session, surfaces, futures and
 * provider set-up, are dropped: nothing in the app calls them and the camera is a stand-in; so are
 * two listener types no override served.)
 */
class ActionDispatcher : UploadFinishListener,
    DialogUitl.DialogItemClickListener, SwipeRefreshLayout.OnRefreshListener, IPlayer.OnRenderingStartListener,
    OnRefreshListener, SideBarView.SelectionListener, YoYo.AnimatorCallback,
    AddMediaTipDialog.OnClickSureListener, OnSuccessListener<Location?>, OnCompleteListener<Any?> {

    /**
     * The branch tag set by the constructor, from 13 to 29, with one value per target type.
     * onComplete, onFinish, onItemClick and onRenderingStart branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * Held as Any and cast at each callback, so its runtime type decides which callbacks can run
     * without a cast failure.
     */
    @JvmField
    val target: Any

    /**
     * Kind 23 goes with the animation callback call, which casts to WebView without checking kind.
     */
    constructor(target: WebView) {
        kind = 23
        this.target = target
    }

    constructor(target: CommonBaseActivity) {
        kind = 13
        this.target = target
    }

    constructor(target: LauncherActivity) {
        kind = 14
        this.target = target
    }

    constructor(target: GenderVerifyActivity) {
        kind = 15
        this.target = target
    }

    constructor(target: AIGestureActivity) {
        kind = 16
        this.target = target
    }

    constructor(target: AlbumDetailActivity) {
        kind = 17
        this.target = target
    }

    constructor(target: AlbumVideoActivity) {
        kind = 18
        this.target = target
    }

    constructor(target: CertificationVideoActivity) {
        kind = 19
        this.target = target
    }

    constructor(target: CertificationVideoPreviewActivity) {
        kind = 20
        this.target = target
    }

    constructor(target: ChoiceTopicActivity) {
        kind = 21
        this.target = target
    }

    constructor(target: CountryActivity) {
        kind = 22
        this.target = target
    }

    constructor(target: FeedDetailActivity) {
        kind = 24
        this.target = target
    }

    constructor(target: FeedVideoPlayActivity) {
        kind = 25
        this.target = target
    }

    constructor(target: HostVerifyBeforeActivity) {
        kind = 26
        this.target = target
    }

    constructor(target: LoginActivityV2) {
        kind = 27
        this.target = target
    }

    constructor(target: LoginVerifyPhoneActivity) {
        kind = 28
        this.target = target
    }

    constructor(target: MainActivity) {
        kind = 29
        this.target = target
    }

    /**
     * When the animation ends, the page's onShow function runs in the web view. The empty
     * ValueCallback discards the script's return value.
     */
    override fun call(animator: Animator?) {
        (target as WebView).evaluateJavascript("javascript:onShow()", ValueCallback<String> { })
    }

    /**
     * Confirming the tip dialog starts the host-verify screen's permission check.
     */
    override fun clickSure() {
        (target as HostVerifyBeforeActivity).checkPermissionsAndGo()
    }

    /**
     * Kind 27 writes the token into the login screen. Every other kind is treated as the
     * phone-verification screen. On failure nothing is assigned, so deviceToken keeps its earlier
     * value.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            27 -> {
                val activity = target as LoginActivityV2
                if (!task.isSuccessful) {
                    task.exception
                } else {
                    // The task result must be an InstanceIdResult, or this cast throws.
                    activity.deviceToken = (task.result as com.google.firebase.iid.InstanceIdResult).token
                }
            }
            else -> {
                val activity = target as LoginVerifyPhoneActivity
                if (!task.isSuccessful) {
                    task.exception
                } else {
                    activity.deviceToken = (task.result as com.google.firebase.iid.InstanceIdResult).token
                }
            }
        }
    }

    /**
     * Kind 15 handles the gender-verify upload. Every other kind is treated as the gesture screen.
     */
    override fun onFinish(list: List<UploadItem>?, success: Boolean) {
        when (kind) {
            15 -> {
                val activity = target as GenderVerifyActivity
                if (success) {
                    // A finishing activity gets no request and no dialog changes.
                    if (!activity.isFinishing) {
                        if (!list!!.isEmpty()) {
                            // Only the first uploaded item's key is sent as the appeal content,
                            // and further items are ignored.
                            val content = list[0].key
                            val appealId = activity.appealId
                            val callback = GenderAppealCallback(activity)
                            // Posts the appeal with the session's uid and token.
                            // GenderAppealCallback handles the reply.
                            HttpClient.getInstance()
                                .noArrayDataPost("appeal.appeal", "genderChangeAppeal")
                                .params("uid", AppSession.getInstance().uid)
                                .params("token", AppSession.getInstance().token)
                                .params("appealid", appealId)
                                .params("type", "gender")
                                .params("content", content)
                                .execute(callback)
                        } else {
                            // A successful upload with an empty list is handled like a failed
                            // upload: the progress dialog is dismissed, its reference cleared, and
                            // a failed result shown.
                            activity.dialog?.dismiss()
                            activity.dialog = null
                            activity.showResult(false)
                        }
                    }
                } else if (!activity.isFinishing) {
                    // This is the same failure path as the empty list, used when the upload itself
                    // reports failure.
                    activity.dialog?.dismiss()
                    activity.dialog = null
                    activity.showResult(false)
                }
            }
            else -> {
                val activity = target as AIGestureActivity
                // A failed, null or empty upload, or a null first key, is dropped silently here
                // and shows no result.
                if (success && list != null && list.size > 0) {
                    val url = list[0].key
                    if (url != null) {
                        // The first uploaded key is passed with the value 17, and
                        // GestureImageCallback receives the reply.
                        UserApi.setAuthInfo(17, url, GestureImageCallback(activity))
                    }
                }
            }
        }
    }

    /**
     * The clicked id is compared with string resource ids, and the text argument is not read.
     */
    override fun onItemClick(text: String?, id: Int) {
        when (kind) {
            17 -> {
                val activity = target as AlbumDetailActivity
                if (id == Strings.delete) {
                    // Deletes the photo identified by the screen's albumId. AlbumDeleteCallback
                    // handles the result.
                    UserApi.deletePhoto(activity.albumId, AlbumDeleteCallback(activity))
                }
            }
            18 -> {
                val activity = target as AlbumVideoActivity
                if (id == Strings.delete) {
                    // Deletes the video identified by videoId. AlbumVideoDeleteCallback handles
                    // the result.
                    VideoApi.deleteVideo(activity.videoId, AlbumVideoDeleteCallback(activity))
                }
            }
            else -> {
                // Ids other than report do nothing on the feed detail screen.
                val activity = target as FeedDetailActivity
                if (id == Strings.report) {
                    // The dialog is stored in pendingGiftCallback before it is shown, so the
                    // screen holds a reference to the open report dialog.
                    ReportDialog.newInstance(ReportFeedCallback(activity))
                        .also { activity.pendingGiftCallback = it }
                        .show(activity.supportFragmentManager, "ReportFeedDialog")
                }
            }
        }
    }

    /**
     * Pull-to-refresh on the certification video screen reloads its status from the server.
     */
    override fun onRefresh() {
        (target as CertificationVideoActivity).loadCertificationStatus()
    }

    /** The country screen's letter index: the list jumps to the first country under the letter. */
    override fun onLetterSelected(letter: String) {
        val activity = target as CountryActivity
        // The section key is the first character's code, so "B" looks up section 66. An empty
        // letter string would throw here.
        val position = activity.countryAdapter.getPositionForSection(letter[0].code)
        // A negative position means no country sits under that letter, and the list stays where it
        // is.
        if (position >= 0) {
            (activity.countryListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * The first rendered frame hides the thumbnail and loading indicator so the playing video
     * shows. Kind 20 is the certification preview, and every other kind is the feed player.
     */
    override fun onRenderingStart() {
        when (kind) {
            20 -> {
                val activity = target as CertificationVideoPreviewActivity
                activity.mThumb.visibility = View.GONE
                activity.mLoadingView.visibility = View.GONE
            }
            else -> {
                val activity = target as FeedVideoPlayActivity
                activity.mThumb.visibility = View.GONE
                activity.loadingView.visibility = View.GONE
            }
        }
    }

    /**
     * A null location, which the location task can return when no fix is known, goes to
     * onLocationUnavailable. Otherwise the location is passed to onLocationObtained.
     */
    override fun onSuccess(result: Location?) = if (result != null) (target as MainActivity).onLocationObtained(result) else (target as MainActivity).onLocationUnavailable()

    /**
     * Pulling the topic list posts a fresh request with the session's uid and token.
     * TopicListCallback handles the reply. The layout argument is not used here.
     */
    override fun onRefresh(layout: RefreshLayout) {
        val activity = target as ChoiceTopicActivity
        val callback = TopicListCallback(activity)
        HttpClient.getInstance()
            .noArrayDataPost("topic.getTopicList", "topicgetTopicList")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .execute(callback)
    }

}
