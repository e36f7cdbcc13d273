/*
 * Wraps nine unrelated deferred jobs in one Runnable: each constructor stores its three arguments
 * in untyped fields and stamps a taskId, and run() switches on that id, casts the fields back to
 * the types that constructor took, and does the job. The jobs are: registering a capture callback,
 * starting focus and metering with an optional timeout, applying a zoom state, forwarding a
 * surface-prepared event, swapping a LiveData observer, binding camera preview and video use
 * cases, handling a web payment result, starting the match screen's bubble and avatar animations,
 * and requesting permissions. Because the casts depend on taskId, the fields must only be set
 * through the matching constructor. Instances share no state, and each one does its single job
 * when run() is called.
 */
package callbacks

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.Rational
import android.view.Surface
import android.view.View
import android.widget.ImageView
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.ads.BillingResponseLogger
import app.anim.MatchSlideInterpolator
import app.common.DensityUtil
import app.common.ToastUtil
import app.enums.CameraException
import app.enums.CameraPreview
import app.enums.CameraSelectors
import app.enums.FocusMeteringAction
import app.enums.VideoRecorder
import app.enums.ZoomState
import app.event.EventBusHelper
import app.image.ImageLoader
import app.match.FastMatchFragment
import app.match.MainMatchV3PrepareFragment
import app.match.PreparePermissionCallback
import app.match.SpringInterpolator
import app.res2.IdRes
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import camera.capture.CaptureCallback
import camera.capture.CaptureController
import camera.futures.FutureAdapter.Completer
import camera.session.CameraCallbacks
import camera.zoom.ZoomStateReader
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.custom.EdithPopupBubbleView
import com.galnovo.common.event.WebPayResultEvent
import com.galnovo.im.activity.GenderVerifyActivity
import com.galnovo.main.activity.PayWebActivity
import java.util.Objects
import java.util.Random
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class TaskRunnable : Runnable {
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?
    val taskId: Int

    /**
     * taskId 0: a capture callback and the executor it should be dispatched on, both added to the
     * registry.
     */
    constructor(arg0: CallbackRegistry, arg1: Executor, arg2: CaptureCallback) {
        taskId = 0
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * taskId 3: the session and surface to forward to the holder's wrapped state callback.
     */
    constructor(arg0: CameraCallbacks.StateCallbackHolder, arg1: CameraCaptureSession, arg2: Surface) {
        taskId = 3
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * taskId 4: arg1 is the observer to detach, or null when there is none, and arg2 is the
     * observer to attach.
     */
    constructor(arg0: CaptureController, arg1: CaptureController.ObserverAdapter?, arg2: CaptureController.ObserverAdapter) {
        taskId = 4
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2

    }

    /**
     * taskId 8, the only id that reaches run()'s else branch: the permissions to request, the
     * fragment, and the callback that is wrapped into the permission callback.
     */
    constructor(arg0: Array<String>, arg1: MainMatchV3PrepareFragment, arg2: () -> Unit?) {
        taskId = 8
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * taskId 2: arg2 is the requested zoom state, which is applied only if the controller is
     * active.
     */
    constructor(arg0: ZoomController, arg1: Completer, arg2: ZoomState) {
        taskId = 2
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * taskId 5: the future that yields the camera provider, and the view whose display and surface
     * provider the preview uses.
     */
    constructor(arg0: GenderVerifyActivity, arg1: ListenableFuture<ProcessCameraProvider>, arg2: PreviewView) {
        taskId = 5
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * taskId 6: arg0 is the message to show, arg1 is the result string compared with "success",
     * and arg2 is the activity that is finished afterwards.
     */
    constructor(arg0: String, arg1: String, arg2: PayWebActivity) {
        taskId = 6
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * taskId 7: arg1 is the text passed to the popup bubble, and arg2 holds the avatar image views
     * to load and animate.
     */
    constructor(arg0: FastMatchFragment, arg1: ArrayList<Any>, arg2: ArrayList<View>) {
        taskId = 7
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * taskId 1: the focus and metering request, plus the completer that is either failed at once
     * or stored as the controller's latest completer.
     */
    constructor(arg0: FocusMeteringController, arg1: Completer, arg2: FocusMeteringAction) {
        taskId = 1
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    override fun run() {
        when (taskId) {
            0 -> {
                val callbackRegistry = arg0 as CallbackRegistry
                val executor = arg1 as Executor
                val captureCallback = arg2 as CaptureCallback
                // Stores the callback together with the executor it should run on, keyed by the
                // callback itself.
                var callbacks = callbackRegistry.callbacks
                callbacks.captureCallbacks.add(captureCallback)
                callbacks.executors.put(captureCallback, executor)
            }

            1 -> {
                val focusMeteringController = arg0 as FocusMeteringController
                val completer = arg1 as Completer
                val focusMeteringAction = arg2 as FocusMeteringAction
                // When the controller is inactive, the completer fails at once and nothing else
                // happens, so any earlier request keeps running.
                if (!focusMeteringController.isActive) {
                    completer.setException(CameraException("Camera is not active."))
                } else {
                    // This crop region bounds all three conversions below, so every metering
                    // rectangle is computed against the current zoom crop.
                    val sensorRect: android.graphics.Rect = focusMeteringController.camera.zoomControl.zoomSetter.getCropSensorRegion()
                    val aspectRatio: Rational? = focusMeteringController.aspectRatio
                    var noAspectRatio: Rational? = aspectRatio
                    // Without a preview aspect ratio, the crop region's own shape is used. For
                    // example, a 4000x3000 crop gives Rational(4000, 3000).
                    if (aspectRatio == null) {
                        val rect: android.graphics.Rect = focusMeteringController.camera.zoomControl.zoomSetter.getCropSensorRegion()
                        noAspectRatio = Rational(rect.width(), rect.height())
                    }
                    // The camera's maximum region count for each mode is passed in, and a missing
                    // characteristic is treated as 0.
                    val meteringRegionsAf: MutableList<MeteringRectangle> = FocusMeteringController.toMeteringRectangles(
                        focusMeteringAction.afPoints,
                        (focusMeteringController.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                            ?: 0) as Int,
                        noAspectRatio!!, sensorRect
                    )
                    val meteringRegionsAe: MutableList<MeteringRectangle> = FocusMeteringController.toMeteringRectangles(
                        focusMeteringAction.aePoints,
                        (focusMeteringController.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)
                            ?: 0) as Int,
                        noAspectRatio, sensorRect
                    )
                    val meteringRegionsAwb: MutableList<MeteringRectangle> = FocusMeteringController.toMeteringRectangles(
                        focusMeteringAction.awbPoints,
                        (focusMeteringController.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB)
                            ?: 0) as Int,
                        noAspectRatio, sensorRect
                    )
                    // The request goes ahead when at least one of AF, AE or AWB produced a region.
                    // It fails with IllegalArgumentException only when all three lists are empty.
                    if (!meteringRegionsAf.isEmpty() || !meteringRegionsAe.isEmpty() || !meteringRegionsAwb.isEmpty()) {
                        val callCancel = "Cancelled by another startFocusAndMetering()"
                        // The previous request's completer, scheduled work and timeout are
                        // cancelled with this message before the new completer is stored, so the
                        // earlier caller learns it was superseded.
                        focusMeteringController.cancelCompleter(callCancel)
                        focusMeteringController.cancelSchedule(callCancel)
                        focusMeteringController.cancelTimeout()
                        focusMeteringController.lastCompleter = completer
                        val afRects = meteringRegionsAf.toTypedArray()
                        val aeRects = meteringRegionsAe.toTypedArray()
                        val awbRects = meteringRegionsAwb.toTypedArray()
                        // The old auto focus listener is detached before the new rectangles are
                        // set, and a fresh one is attached further down, so results for this
                        // request are not handled by the previous callback.
                        focusMeteringController.camera.removeListener(focusMeteringController.autoFocusCallback)
                        focusMeteringController.cancelTimeout()
                        focusMeteringController.afRectangles = afRects
                        focusMeteringController.aeRectangles = aeRects
                        focusMeteringController.awbRectangles = awbRects
                        val afTriggerTimeNanos: Long
                        // The branches differ only in their flags. With a timeout future present,
                        // the trigger is marked as already sent and the focus state is cleared.
                        // Otherwise the trigger is marked as pending. Both branches record the
                        // camera timestamp that the new AutoFocusCallback receives.
                        if (focusMeteringController.hasTimeoutFuture()) {
                            focusMeteringController.afTriggered = true
                            focusMeteringController.pendingAfTrigger = false
                            focusMeteringController.focusCompleted = false
                            afTriggerTimeNanos = focusMeteringController.camera.getTimestampNanos()
                            focusMeteringController.setFocusState(null)
                        } else {
                            focusMeteringController.afTriggered = false
                            focusMeteringController.pendingAfTrigger = true
                            focusMeteringController.focusCompleted = false
                            afTriggerTimeNanos = focusMeteringController.camera.getTimestampNanos()
                        }
                        // The retry count starts again at zero for each new request.
                        focusMeteringController.retryCount = 0

                        // Whether the camera reports auto focus mode as supported
                        val afModeFlag = focusMeteringController.camera.getIntFlag(
                            CaptureRequest.CONTROL_AF_MODE_AUTO
                        )
                        // True only when getIntFlag returns CONTROL_AF_MODE_AUTO itself; any other
                        // value, including a different AF mode, gives false.
                        val focusMode = afModeFlag == CaptureRequest.CONTROL_AF_MODE_AUTO

                        // The new callback receives the controller, focusMode and the trigger
                        // timestamp. It is added to the capture result listeners on the next line,
                        // taking the place of the one removed above.
                        focusMeteringController.autoFocusCallback =
                            AutoFocusCallback(
                                focusMeteringController,
                                focusMode,
                                afTriggerTimeNanos
                            )
                        focusMeteringController.camera.captureResultListener.listeners.add(focusMeteringController.autoFocusCallback)

                        // Schedules the timeout task when a timeout is set.
                        val timeoutDuration: Long = focusMeteringAction.timeoutMillis
                        // A zero or negative timeoutMillis schedules no timeout task for this
                        // request.
                        if (timeoutDuration > 0) {
                            // The incremented id is captured in taskIdTrack and given to
                            // FocusTimeoutTask, so each scheduled timeout carries the id that was
                            // current when it was created. For example, after two requests the
                            // first task holds 5 while timeoutId is 6.
                            focusMeteringController.timeoutId++
                            val taskIdTrack = focusMeteringController.timeoutId
                            focusMeteringController.timeoutFuture = focusMeteringController.scheduler.schedule(
                                FocusTimeoutTask(focusMeteringController, taskIdTrack, 0),
                                timeoutDuration,
                                TimeUnit.MILLISECONDS
                            )
                        }
                    } else {
                        completer.setException(
                            IllegalArgumentException(
                                "None of the specified AF/AE/AWB MeteringPoints is supported on this camera."
                            )
                        )
                    }
                }
            }

            2 -> {
                val zoomController = arg0 as ZoomController
                val completer = arg1 as Completer
                val zoomState = arg2 as ZoomState

                // While the controller is inactive, the requested zoomState is discarded. The
                // ratio is reset to 1.0, the resulting state is published, and the completer
                // fails.
                if (!zoomController.isActive) {
                    // Setting the ratio and reading the state back inside one synchronized block
                    // means the published state matches the 1.0 ratio that was just set.
                    @Suppress("NAME_SHADOWING") val zoomState = synchronized(zoomController.zoomControlLock) {
                        // Set current zoom to 1.0 first while the camera is inactive.
                        zoomController.zoomControlLock.setZoomRatio(1.0f)
                        ZoomStateReader.read(zoomController.zoomControlLock)
                    }
                    zoomController.setZoomState(zoomState)
                    completer.setException(CameraException("Camera is not active."))
                    return
                }
                // When the controller is active, the requested state is published first and then
                // passed to zoomSetter along with the completer.
                zoomController.setZoomState(zoomState)
                zoomController.zoomSetter.setZoomRatio(zoomState.getZoomRatio(), completer)
                zoomController.camera.getTimestampNanos()
            }

            3 -> {
                val stateCallbackHolder = arg0 as CameraCallbacks.StateCallbackHolder
                val state = arg1 as CameraCaptureSession
                val surface = arg2 as Surface
                // Passes the session and surface to the wrapped callback unchanged.
                stateCallbackHolder.callback.onSurfacePrepared(state, surface)
            }

            4 -> {
                val captureController = arg0 as CaptureController
                val oldObserver = arg1 as CaptureController.ObserverAdapter?
                val newObserver = arg2 as CaptureController.ObserverAdapter
                // A null old observer means there is nothing to detach. The new observer is
                // attached with observeForever, which keeps it registered whatever the lifecycle
                // state until it is explicitly removed, so a later swap must pass it back as
                // oldObserver.
                if (oldObserver != null) {
                    captureController.liveData.removeObserver(oldObserver)
                }
                captureController.liveData.observeForever(newObserver)
            }

            5 -> {
                val activity = arg0 as GenderVerifyActivity
                val cameraProviderFuture = arg1 as ListenableFuture<*>
                val previewView = arg2 as PreviewView

                val requestCode = GenderVerifyActivity.requestCode
                // Future.get() blocks the calling thread until the provider is ready and rethrows
                // a failure wrapped in ExecutionException.
                activity.cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider

                val displayMetrics = DisplayMetrics()
                previewView.getDisplay().getRealMetrics(displayMetrics)
                // Taking the larger side over the smaller side makes the choice independent of
                // orientation. For a 1080x2400 display the ratio is about 2.22, which is 0.89 away
                // from 4:3 and 0.44 away from 16:9, so 16:9 is chosen. A tie goes to 4:3.
                val larger = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
                val smaller = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                val ratio = larger.toDouble() / smaller
                val ratio43 = Math.abs(ratio - 4.0 / 3.0)
                val ratio169 = Math.abs(ratio - 16.0 / 9.0)
                // 0 selects 4:3, 1 selects 16:9
                val aspectRatio = if (ratio43 <= ratio169) {
                    0
                } else {
                    1
                }

                val rotation = previewView.display.rotation

                // A null provider stops the task with IllegalStateException before any use case is
                // built.
                val cameraProvider: ProcessCameraProvider = activity.cameraProvider
                    ?: throw IllegalStateException("Camera initialization failed.")

                val builder1 = CameraPreview.Builder()
                val mutableConfig1 = builder1.mutableConfig
                // The same OPTIONAL priority is used for both the aspect-ratio option and the
                // rotation option inserted below.
                val targetAspectRatioCustomValue = Config.OptionPriority.OPTIONAL

                mutableConfig1.insertOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, targetAspectRatioCustomValue, aspectRatio)
                builder1.mutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, targetAspectRatioCustomValue, rotation)

                activity.recorder = builder1.build()
                // Throws NullPointerException if DEFAULT_CONFIG is null, before the default video
                // config is read.
                Objects.requireNonNull(VideoRecorder.DEFAULT_CONFIG)
                val defaultConfig = VideoRecorder.Defaults.config
                activity.videoCapture = VideoRecorder.Builder(
                    MutableOptionsBundle.from(defaultConfig)
                ).build()
                // Unbinding everything first means the bind below replaces earlier use cases
                // instead of adding to them.
                cameraProvider.unbindAll()
                try {
                    // Binds the preview and video use cases to the activity's lifecycle on the
                    // default back camera and stores the returned value in cameraSelector. The
                    // surface provider is attached only if binding succeeds; a failure is logged
                    // and the preview gets no surface.
                    activity.cameraSelector = cameraProvider.bindToLifecycle(activity,
                        CameraSelectors.DEFAULT_BACK, null, activity.recorder, activity.videoCapture
                    )
                    val preview = activity.recorder
                    preview?.setSurfaceProvider(previewView.surfaceProvider)
                } catch (e: Exception) {
                    Log.e("GenderVerifyActivity", "Use case binding failed", e)
                }
            }

            6 -> {
                val message = arg0 as String
                val isSuccess = arg1 as String
                val activity = arg2 as PayWebActivity
                ToastUtil.show(message)
                // Only a result string equal to "success", ignoring case, counts as a payment
                // success. Every other value goes to the billing failure report.
                if ("success".equals(isSuccess, ignoreCase = true)) {
                    // On success the same order is recorded twice: once as a Firebase Analytics
                    // PaymentSuccess event with spm, trade_id and uid parameters under the current
                    // user id, and once as an AnalyticsEvent queued through EventTracker.
                    val analyticEventParams = Bundle()
                    analyticEventParams.putString("spm", "01010000000")
                    analyticEventParams.putString("trade_id", activity.orderId)
                    analyticEventParams.putString(
                        "uid",
                        AppSession.getInstance().user.id
                    )

                    val mFirebaseAnalytics =
                        FirebaseAnalytics.getInstance(activity.mContext)
                    mFirebaseAnalytics.setUserId(AppSession.getInstance().user.id)
                    mFirebaseAnalytics.logEvent("PaymentSuccess", analyticEventParams)

                    val buildEventEntity =
                        AnalyticsEvent(
                            "01010000000", "coins",
                            activity.orderId, activity.payMethod, 9
                        )
                    EventTracker.buildAndEnqueue(buildEventEntity)
                } else {
                    // A null payMethod or orderId is replaced with "" before the failure is
                    // reported together with the shown message.
                    BillingResponseLogger.reportBillingResult(
                        activity.payMethod ?: "", activity.orderId ?: "",
                        "coins", 6, message
                    )
                }
                // Both outcomes finish the activity and then post a WebPayResultEvent carrying the
                // raw result string and message, so subscribers hear about every result.
                activity.finish()
                EventBusHelper.getInstance().post(WebPayResultEvent(isSuccess, message))
            }

            7 -> {
                val activity = arg0 as FastMatchFragment
                val textList = arg1 as ArrayList<Any>
                val imgList = arg2 as ArrayList<View>

                // The popup bubble view is found and cast without a null check, so the fragment's
                // view must exist and contain an EdithPopupBubbleView under this id.
                val screenW = FastMatchFragment.Factory
                (activity.getView()?.findViewById<View>(IdRes.fast_match_enter_fragment_match_start_popup_bubble_view) as EdithPopupBubbleView).addBubble(textList)

                // 16 is only the initial capacity; the list ends up holding one animator for each
                // avatar that is loaded.
                val animators = ArrayList<Animator>(16)

                val random = Random()
                // The loop stops at whichever is shorter, imgList or latest_anchor_avatar. For
                // example, 5 image views and 3 avatars give 3 loaded and animated views, and a
                // missing config gives none.
                for (i in 0..(imgList.size - 1)) {
                    // Only as many images as there are avatars
                    if (i >= (activity.config?.latest_anchor_avatar?.size ?: 0)) {
                        break
                    }
                    val url: String? = activity.config?.latest_anchor_avatar?.get(i)
                    ImageLoader.loadImage(activity.activity, url, imgList[i] as ImageView)

                    val animator =
                        ObjectAnimator.ofFloat(imgList.get(i), "translationY", DensityUtil.dpToPx(5).toFloat(), 0f)
                    // Each avatar moves from a 5dp offset back to 0 and reverses forever. The
                    // period is random between 600 and 999 ms, so the avatars drift out of step
                    // with each other.
                    var duration = (600 + random.nextInt(400)).toLong()
                    animator.setDuration(duration)
                    animator.setRepeatMode(ObjectAnimator.REVERSE)
                    animator.setRepeatCount(ObjectAnimator.INFINITE)
                    animators.add(animator)


                }

                // The bubble view slides up from 70dp over 800 ms with a spring interpolator while
                // fading in over 500 ms. Both animations start at once and run alongside the
                // avatar set.
                val popupBg = activity.getView()?.findViewById<View>(IdRes.fast_match_enter_fragment_match_start_popup_bubble_view)
                val animator =
                    ObjectAnimator.ofFloat(popupBg, "translationY", DensityUtil.dpToPx(70).toFloat(), 0f)
                var duration = 800L
                animator.setDuration(duration)
                animator.setInterpolator(SpringInterpolator())
                animator.start()


                val popupBgAlpha = activity.getView()?.findViewById<View>(IdRes.fast_match_enter_fragment_match_start_popup_bubble_view)
                val animatorAlpha = ObjectAnimator.ofFloat(popupBgAlpha, "alpha", 0f, 1f)
                animatorAlpha.duration = 500
                animatorAlpha.interpolator = MatchSlideInterpolator()
                animatorAlpha.start()

                val animatorSet = AnimatorSet()
                animatorSet.playTogether(animators)
                animatorSet.start()
                // The avatar animators repeat forever, so the set is cancelled when the fragment's
                // view detaches, and the listener then removes itself so it runs only once.
                activity.getView()?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        animatorSet.cancel()
                        v.removeOnAttachStateChangeListener(this)
                    }
                })
            }

            else -> {
                // The stored callback is cast to () -> Unit and wrapped with the fragment in
                // PreparePermissionCallback. If mainActivityHelper is null, no permission request
                // is made and the callback never runs from here.
                val permissions = arg0 as Array<String>
                val fragment = arg1 as MainMatchV3PrepareFragment
                val callback = arg2 as () -> Unit?

                val frontCamera = MainMatchV3PrepareFragment.frontCamera
                MainMatchV3PrepareFragment.mainActivityHelper?.requestPermissions(permissions, PreparePermissionCallback(fragment,callback as () -> Unit))
            }
        }
    }
}
