package callbacks

import account.UserSession
import actions.ActionHandler
import android.animation.Animator
import android.content.Context
import android.location.Location
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.camera.view.PreviewView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiRequests
import app.api.UserApi
import appeal.GenderAppealCallback
import camera.CameraPipeline
import camera.CameraRuntime
import camera.ImageProcessingReader
import cameracore.CameraRegistry
import cameracore.DeferredSurface
import cameracore.ProcessorSurface
import com.aliyun.player.IPlayer
import com.daimajia.androidanimations.library.YoYo
import com.google.common.util.concurrent.ListenableFuture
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
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.FeedVideoPlayActivity
import com.galnovo.main.activity.HostVerifyBeforeActivity
import com.galnovo.main.activity.LoginActivityV2
import com.galnovo.main.activity.LoginVerifyPhoneActivity
import com.galnovo.main.activity.MainActivity
import com.galnovo.main.guide.AddMediaTipDialog
import com.galnovo.main.views.SideBarView
import contexts.ContextResolver
import dialogs.DialogFactory
import functions.MapFunction
import futures.FutureBridge
import futureutils.FutureUtils
import listeners.AlbumDeleteCallback
import listeners.AlbumVideoDeleteCallback
import listeners.GestureImageCallback
import listeners.ReportFeedCallback
import listeners.TopicListCallback
import livedata.SourceLiveData
import notifications.Notifier
import refresh.RefreshListener
import refreshlayout.RefreshHost
import res.Strings
import state.StateLiveData
import tasks.CompleteListener
import tasks.SuccessListener
import tasks.TaskHandle
import upload.UploadCallback
import upload.UploadResult
import app.video2.VideoApi
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback implementation; [kind] selects which target and which handler branch is used.
 */
class ActionDispatcher : androidx.lifecycle.Observer<Any?>, MapFunction<Any?, Any?>, FutureBridge.Attacher<Any?>,
    CameraPipeline.Stage.Listener, ActionHandler.Callback, Notifier.Listener, UploadCallback,
    DialogUitl.OnItemClickCallback, SwipeRefreshLayout.OnRefreshListener, IPlayer.OnRenderingStartListener,
    RefreshListener, SideBarView.SelectionListener, YoYo.AnimatorCallback,
    AddMediaTipDialog.OnClickSureListener, SuccessListener<Location?>, CompleteListener<Any?> {

    /**
     * Fixed by the constructor that ran, so it always matches the runtime type of target; each
     * callback casts target to the type its branch expects.
     */
    @JvmField
    val kind: Int

    /**
     * Each override casts this to one concrete type, so calling a callback whose branch does not
     * match kind throws ClassCastException.
     */
    @JvmField
    val target: Any

    constructor(target: Context) {
        kind = 9
        this.target = target
    }

    constructor(target: WebView) {
        kind = 23
        this.target = target
    }

    constructor(target: androidx.camera.camera2.internal.catch__2) {
        kind = 2
        this.target = target
    }

    constructor(target: androidx.camera.camera2.internal.else__2) {
        kind = 1
        this.target = target
    }

    constructor(target: androidx.camera.view.case__2) {
        kind = 12
        this.target = target
    }

    constructor(target: androidx.camera.view.if__2) {
        kind = 11
        this.target = target
    }

    constructor(target: ListenableFuture<*>) {
        kind = 8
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

    constructor(target: AtomicReference<*>) {
        kind = 5
        this.target = target
    }

    constructor(target: ImageProcessingReader) {
        kind = 4
        this.target = target
    }

    constructor(target: CameraPipeline) {
        kind = 3
        this.target = target
    }

    constructor(target: CameraRegistry) {
        kind = 6
        this.target = target
    }

    constructor(target: DeferredSurface) {
        kind = 7
        this.target = target
    }

    constructor(target: SourceLiveData) {
        kind = 0
        this.target = target
    }

    /**
     * Kind 1 wires the capture session, kind 9 builds the camera provider, and kind 11 falls to
     * the else branch.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        1 -> {
            val session = target as androidx.camera.camera2.internal.else__2
            val captureSession = session.try__4
            // The session must still be SESSION_INITIALIZED; any other state throws before
            // anything is changed.
            Checks.checkArgument(
                session.catch__3 == androidx.camera.camera2.internal.else__2.if__2.SESSION_INITIALIZED,
                android.support.v4.media.try__2.do__5("Invalid state state:").append(session.catch__3).toString()
            )
            val surfaces: List<DeferredSurface> = session.this__3.if__4()
            val processorSurfaces = ArrayList<ProcessorSurface>()
            for (surface in surfaces) {
                // Every configured surface must be a ProcessorSurface, or this throws; the list is
                // only handed on once all pass.
                Checks.checkArgument(surface is ProcessorSurface, "Surface must be SessionProcessorSurface")
                processorSurfaces.add(surface as ProcessorSurface)
            }
            val requestProcessor = androidx.camera.camera2.internal.for__2(captureSession, processorSurfaces)
            // The request processor is stored and passed on before the state advances, so code
            // that sees ON_CAPTURE_SESSION_STARTED can rely on it.
            session.goto__3 = requestProcessor
            session.do__5.if__4(requestProcessor)
            session.catch__3 = androidx.camera.camera2.internal.else__2.if__2.ON_CAPTURE_SESSION_STARTED
            val sessionConfig = session.else__4
            // A session config is applied only if one was set earlier.
            if (sessionConfig != null) {
                session.case__4(sessionConfig)
            }
            if (session.class__3 != null) {
                // The pending request is cleared before new__4 runs, so it is issued exactly once.
                val pending = Arrays.asList(*arrayOf<androidx.camera.core.impl.catch__2>(session.class__3))
                session.class__3 = null
                session.new__4(pending)
            }
            null
        }
        9 -> {
            val context = target as Context
            // Input must be a CameraRuntime, or the cast throws.
            val provider = androidx.camera.lifecycle.if__2.new__4
            provider.if__4 = input as CameraRuntime
            provider.for__4 = ContextResolver.resolve(context)
            provider
        }
        else -> {
            (target as androidx.camera.view.if__2).do__5(PreviewView.try__2.STREAMING)
            null
        }
    }

    /**
     * The JavaScript result is ignored.
     */
    override fun call(animator: Animator?) {
        (target as WebView).evaluateJavascript("javascript:onShow()", ValueCallback<String> { })
    }

    override fun clickSure() {
        (target as HostVerifyBeforeActivity).onAddMediaConfirmed()
    }

    /**
     * Each branch keeps the completer so the owner can finish the future later; the returned
     * string only labels that future.
     */
    override fun attach(completer: FutureBridge.Completion<Any?>): Any? = when (kind) {
        2 -> {
            val session = target as androidx.camera.camera2.internal.catch__2
            session.import__3 = completer
            "StartStreamingFuture[session=$session]"
        }
        4 -> {
            val reader = target as ImageProcessingReader
            // The completer is written under the reader's lock, as in kinds 6 and 7.
            synchronized(reader.lock) {
                reader.closeCompleter = completer
                "ProcessingImageReader-close"
            }
        }
        5 -> {
            @Suppress("UNCHECKED_CAST")
            (target as AtomicReference<Any?>).set(completer)
            "startRecording"
        }
        6 -> {
            val registry = target as CameraRegistry
            synchronized(registry.lock) {
                registry.deinitCompleter = completer
                "CameraRepository-deinit"
            }
        }
        7 -> {
            val surface = target as DeferredSurface
            synchronized(surface.lock) {
                surface.terminationCompleter = completer
            }
            "DeferrableSurface-termination($surface)"
        }
        8 -> {
            val future = target as ListenableFuture<*>
            // The future and completer are handed to FutureUtils.propagate with the false flag and
            // the executor from else__4().
            FutureUtils.propagate(
                false, future, FutureUtils.DEFAULT_TRANSFORM, completer,
                androidx.appcompat.widget.this__2.else__4()
            )
            "nonCancellationPropagating[$future]"
        }
        else -> {
            (target as androidx.camera.view.case__2).catch__3.set(completer)
            "textureViewImpl_waitForNextFrame"
        }
    }

    /**
     * Kind 27 and kind 28 differ only in the activity cast; both keep the same device-token logic.
     */
    override fun onComplete(task: TaskHandle<Any?>) {
        when (kind) {
            27 -> {
                val activity = target as LoginActivityV2
                // On failure the error is read and dropped, and deviceToken keeps its previous
                // value.
                if (!task.succeeded()) {
                    task.failure()
                } else {
                    activity.deviceToken = (task.result() as com.google.firebase.iid.case__2).do__5()
                }
            }
            else -> {
                val activity = target as LoginVerifyPhoneActivity
                if (!task.succeeded()) {
                    task.failure()
                } else {
                    activity.deviceToken = (task.result() as com.google.firebase.iid.case__2).do__5()
                }
            }
        }
    }

    /**
     * Kind 15 submits a gender appeal from the upload; any other kind is treated as kind 16.
     */
    override fun onFinish(list: List<UploadResult>?, success: Boolean) {
        when (kind) {
            15 -> {
                val activity = target as GenderVerifyActivity
                // A successful upload is expected to carry a non-null list; list!! throws
                // otherwise.
                if (success) {
                    // Nothing is touched once the activity is finishing.
                    if (!activity.isFinishing) {
                        if (!list!!.isEmpty()) {
                            // Only the first upload's url is sent as the appeal content.
                            val content = list[0].url
                            val appealId = activity.appealId
                            val callback = GenderAppealCallback(activity)
                            HttpClient.getInstance()
                                .noArrayDataPost("appeal.appeal", "genderChangeAppeal")
                                .params("uid", UserSession.instance().currentUid())
                                .params("token", UserSession.instance().currentToken())
                                .params("appealid", appealId)
                                .params("type", "gender")
                                .params("content", content)
                                .execute(callback)
                        } else {
                            // An empty result is handled like a failed upload: the dialog is
                            // closed and submitting is switched off.
                            activity.loadingDialog?.dismiss()
                            activity.loadingDialog = null
                            activity.updateSubmitState(false)
                        }
                    }
                } else if (!activity.isFinishing) {
                    activity.loadingDialog?.dismiss()
                    activity.loadingDialog = null
                    activity.updateSubmitState(false)
                }
            }
            else -> {
                val activity = target as AIGestureActivity
                // A null or empty list, or a null url, is ignored with no feedback.
                if (success && list != null && list.size > 0) {
                    val url = list[0].url
                    if (url != null) {
                        ApiRequests.postImage(17, url, GestureImageCallback(activity))
                    }
                }
            }
        }
    }

    override fun onItemClick(text: String?, id: Int) {
        when (kind) {
            17 -> {
                val activity = target as AlbumDetailActivity
                // id is compared with string resource ids; any other item does nothing.
                if (id == Strings.delete) {
                    UserApi.deletePhoto(activity.albumId, AlbumDeleteCallback(activity))
                }
            }
            18 -> {
                val activity = target as AlbumVideoActivity
                if (id == Strings.delete) {
                    VideoApi.deleteVideo(activity.videoId, AlbumVideoDeleteCallback(activity))
                }
            }
            else -> {
                // Kind 24; only the report item is handled.
                val activity = target as FeedDetailActivity
                if (id == Strings.report) {
                    // The dialog is stored on the activity before it is shown, so the activity
                    // holds it while it is open.
                    DialogFactory.createReportFeedDialog(ReportFeedCallback(activity))
                        .also { activity.reportDialog = it }
                        .show(activity.supportFragmentManager, "ReportFeedDialog")
                }
            }
        }
    }

    override fun onRefresh() {
        (target as CertificationVideoActivity).refreshData()
    }

    /**
     * The first rendered frame hides the thumbnail and loading view; both kinds do the same work
     * on their own activity type.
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
                activity.mLoadingView.visibility = View.GONE
            }
        }
    }

    /**
     * A null location is routed to onLocationUnavailable instead of being passed on.
     */
    override fun onSuccess(result: Location?) = if (result != null) (target as MainActivity).onLocationObtained(result) else (target as MainActivity).onLocationUnavailable()

    /**
     * layout is not used; the refreshed list is handled by TopicListCallback.
     */
    override fun onRefresh(layout: RefreshHost) {
        val activity = target as ChoiceTopicActivity
        val callback = TopicListCallback(activity)
        HttpClient.getInstance()
            .noArrayDataPost("topic.getTopicList", "topicgetTopicList")
            .params("uid", UserSession.instance().currentUid())
            .params("token", UserSession.instance().currentToken())
            .execute(callback)
    }

    override fun onChanged(value: Any?) {
        val liveData: androidx.lifecycle.final__2<Any?> = when (kind) {
            0 -> target as SourceLiveData
            else -> target as StateLiveData
        }
        // The observed value is forwarded unchanged to the live data chosen by kind.
        liveData.break__3(value)
    }
}
