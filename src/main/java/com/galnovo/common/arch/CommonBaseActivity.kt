/*
 * Wraps the content view of each screen in a SwipeBackLayout, so that swiping from an edge
 * finishes the activity and shows the previous activity's windows. Those windows are drawn by a
 * SwipeBackgroundView placed at the bottom of the decor view. When a title resource is given,
 * setContentView inflates a shared base layout, fills its header with a TitleBar, and nests the
 * subclass layout (layoutId) in a content container beside an error container. The edge listener
 * decides whether a swipe may start. The swipe callback collects the views to paint behind when a
 * swipe begins, clears them when it is abandoned, and finishes the activity when it completes.
 */
package com.galnovo.common.arch

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.galnovo.common.views.impl.DefaultTitleView
import app.common.DensityUtils
import kotlin.math.abs
import app.res3.AnimResources
import app.res3.LayoutIds
import app.res3.ResIds
import ui.ErrorPageView
import ui.TitleBar

abstract class CommonBaseActivity : AbsActivity() {

    /**
     * Set in onSwipeBackBegin and cleared when a swipe falls back to state 0 or below. The scroll
     * and state callbacks skip their work while it is null.
     */
    var swipeBackground: SwipeBackgroundView? = null

    /**
     * -1 means no title. This one check decides whether the base layout with a header is used and
     * whether initHeader and initContentViews do anything.
     */
    open fun hasTitleResId(): Boolean {
        return getTitleResId() != -1
    }

    /**
     * When true, wrapped views stop fitting system windows, and canSwipeBack returns false by
     * default.
     */
    open fun isWelsaRioPhoto(): Boolean {
        return false // WelsaRioPhotoActivity overrides
    }

    /**
     * A subclass returns a string resource here to get the header and nested content layout. The
     * default -1 keeps plain layoutId as the root.
     */
    open fun getTitleResId(): Int = -1

    /** The error page's retry: screens with an error page load their content again here. */
    open fun onCreateHook() {}

    /**
     * Gates both showNetworkError and showContent. When false, both calls do nothing.
     */
    open fun isErrorViewSupported(): Boolean {
        return false // LikesMeActivity overrides
    }

    /**
     * SwipeBackLayout consults this listener before a gesture starts.
     */
    val swipeEdgeListener: SwipeBackLayout.EdgeListener =
        object : SwipeBackLayout.EdgeListener {
            override fun canStartSwipe(layout: SwipeBackLayout, pointerIndex: Int, downX: Int): Boolean {
                // Throws if the manager singleton was never initialised, so the manager must be
                // set up before any swipe.
                val manager = OhSwipeBackActivityManager.instance
                    ?: throw IllegalAccessError("the OhSwipeBackActivityManager is not initialized; please call OhSwipeBackActivityManager.init(Application) in your application.")
                // A swipe needs at least two tracked activities; with fewer there is nothing to
                // reveal underneath.
                return manager.activities.size > 1 && canSwipeBack()
            }

            override fun isEdgeTouch(
                swipeBackLayout: SwipeBackLayout,
                x: Float,
                y: Float,
                status: Int
            ): Boolean {
                // touch must start within 20dp of the swiped edge
                val edgeSize = DensityUtils.dipToPx(swipeBackLayout.context, 20)
                // The status picks the edge by the comparisons below: 1 left, 2 right, 3 top, 4
                // bottom. For example, with edgeSize 60px on a 1080px-wide layout, status 2
                // accepts any x above 1020. Any other status accepts every touch.
                return when (status) {
                    1 -> x < edgeSize
                    2 -> x > swipeBackLayout.width - edgeSize
                    3 -> y < edgeSize
                    4 -> y > swipeBackLayout.height - edgeSize
                    else -> true
                }
            }
        }

    /**
     * Attaches the view to a SwipeBackLayout with edge value 1 and automatic view movement, then
     * registers swipeListener. The returned layout, not the view, is what reaches the platform
     * setContentView.
     */
    fun wrapWithSwipeBack(view: View?): View {
        view?.fitsSystemWindows = !isWelsaRioPhoto()
        val layout = SwipeBackLayout.attach(
            view,
            1,
            SwipeBackLayout.MOVE_VIEW_AUTO,
            swipeEdgeListener
        )
        // The callback list may be null on a fresh layout, so it is created before the listener is
        // added.
        if (layout.swipeCallbacks == null) {
            layout.swipeCallbacks = ArrayList()
        }
        layout.swipeCallbacks.add(swipeListener)
        return layout
    }

    open fun canSwipeBack(): Boolean {
        return !isWelsaRioPhoto()
    }

    /**
     * Runs the backdrop through one gesture: onSwipeBackBegin builds it, onSwipeScrolled moves it,
     * and onSwipeStateChanged tears it down or finishes the activity.
     */
    val swipeListener: SwipeBackLayout.SwipeCallback =
        object : SwipeBackLayout.SwipeCallback {
            override fun onSwipeStateChanged(edge: Int, state: Float) {
                // Only edge 0 is handled, and only while a backdrop exists.
                if (edge == 0 && swipeBackground != null) {
                    // A state at or below 0 means the swipe was abandoned. The targets are dropped
                    // and the reference released; the view itself stays in the decor view and is
                    // reused by the next begin.
                    if (state <= 0f) {
                        val background = swipeBackground!!
                        background.targets?.clear()
                        background.targets = null
                        background.isTranslucent = false
                        swipeBackground = null
                    } else if (state >= 1.0f) {
                        finish()
                        val backToFirst = true
                        val numTargets =
                            swipeBackground != null && swipeBackground!!.targets != null &&
                                    swipeBackground!!.targets!!.size > 1

                        overridePendingTransition(
                            AnimResources.swipe_back_enter,
                            if (backToFirst == numTargets) AnimResources.swipe_back_exit_still else AnimResources.swipe_back_exit
                        )
                    }
                }
            }

            override fun onSwipeScrolled(edgeFlag: Int, moveEdge: Int, scrollPercent: Float) {
                // The scroll percent is clamped to the range 0..1 before it scales the offset.
                if (swipeBackground != null) {
                    // the background offset is zero
                    SwipeBackLayout.moveBackground(
                        swipeBackground,
                        moveEdge,
                        (abs(0) * (1 - scrollPercent.coerceAtLeast(0f)
                            .coerceAtMost(1f))).toInt()
                    )
                }
            }

            override fun onSwipeBackBegin(edgeFlag: Int, moveEdge: Int) {
                "SwipeListener:onSwipeBackBegin: moveEdge = $moveEdge"
                // The backdrop goes into the decor view at index 0 so that it draws beneath this
                // activity's content.
                val decorView = window.decorView as ViewGroup
                if (decorView != null) {
                    // Has the same initialisation requirement as canStartSwipe.
                    val activity = OhSwipeBackActivityManager.instance
                        ?: throw IllegalAccessError("the OhSwipeBackActivityManager is not initialized; please call OhSwipeBackActivityManager.init(Application) in your application.")

                    val currentActivity: Activity = this@CommonBaseActivity
                    var preBeforeActivity: Activity? = null
                    try {
                        // The previous activity is normally the second-to-last tracked one. If
                        // that is this activity, the one just below it is used instead. For
                        // example, with the list [A, B, C] and this activity B, index 1 gives A.
                        // With [this, X], X is used.
                        if (activity.activities.size > 1) {
                            preBeforeActivity = activity.activities[activity.activities.size - 2]
                            if (currentActivity == preBeforeActivity) {
                                // the current activity is not on top; use the one below it
                                val nextActivityIndex =
                                    activity.activities.indexOf(currentActivity)
                                if (nextActivityIndex > 0) {
                                    preBeforeActivity = activity.activities[nextActivityIndex - 1]
                                } else if (activity.activities.size == 2) {
                                    preBeforeActivity = activity.activities.lastElement()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // Reuses a backdrop left by an earlier gesture instead of stacking another
                    // one.
                    if (decorView.getChildAt(0) is SwipeBackgroundView) {
                        swipeBackground = decorView.getChildAt(0) as SwipeBackgroundView
                    } else {
                        swipeBackground =
                            SwipeBackgroundView(this@CommonBaseActivity)
                        decorView.addView(
                            swipeBackground, 0, FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                    }

                    val background = swipeBackground
                    if (background != null) {
                        // Each begin resets translucency and empties the target list before
                        // collecting targets again.
                        background.isTranslucent = false
                        background.targets?.clear()
                        run {
                            // 当屏幕方向改变时重新计算
                            if (preBeforeActivity!!.resources.configuration.orientation !=
                                background.resources.configuration.orientation
                            ) {
                                // If the orientations differ and the previous activity is locked
                                // to landscape or portrait, the backdrop is marked translucent.
                                // Otherwise this window turns transparent and return@run skips the
                                // target search entirely.
                                if (preBeforeActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                    || preBeforeActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                ) {
                                    background.isTranslucent = true
                                } else {
                                    window.decorView.setBackgroundColor(Color.TRANSPARENT)
                                    convertToTranslucentCauseOrientationChanged()
                                    return@run
                                }
                            }
                            // Reads the window manager's private mGlobal object and its mViews and
                            // mParams lists through reflection. The two lists are treated as
                            // parallel, so entry i of one belongs with entry i of the other.
                            try {
                                val token = preBeforeActivity.window.decorView.windowToken
                                val field = preBeforeActivity.windowManager.javaClass.getDeclaredField("mGlobal")
                                field.isAccessible = true

                                val manager = field[preBeforeActivity.windowManager]
                                if (manager != null) {
                                    val viewFiled =
                                        manager.javaClass.getDeclaredField("mViews")
                                    viewFiled.isAccessible = true
                                    val paramsField =
                                        manager.javaClass.getDeclaredField("mParams")
                                    paramsField.isAccessible = true
                                    val paramsList = paramsField[manager] as List<WindowManager.LayoutParams>
                                    val viewList = viewFiled[manager] as List<View>

                                    var activityToken: IBinder? = null
                                    // Scans from the newest window downward to find the previous
                                    // activity's decor window and take the token from its layout
                                    // params.
                                    var i = paramsList.size - 1
                                    while (i >= 0) {
                                        val layoutParams = paramsList[i]
                                        val childView = viewList[i]
                                        if (childView.windowToken === token) {
                                            activityToken = layoutParams.token
                                            break
                                        }
                                        i--
                                    }
                                    if (activityToken != null) {
                                        // A second pass collects every window that is that decor
                                        // window, or whose params token equals the activity token
                                        // or the decor window token. Each one is added newest
                                        // first, using its content view when it has one.
                                        var i = paramsList.size - 1
                                        while (i >= 0) {
                                            val layoutParams = paramsList[i]
                                            val childView = viewList[i]
                                            val isSameWindow = childView.windowToken === token
                                            if (isSameWindow || layoutParams.token === activityToken || layoutParams.token === token) {
                                                var target: View?
                                                val findContentView = childView.findViewById<View>(
                                                    Window.ID_ANDROID_CONTENT
                                                )
                                                if (findContentView != null) {
                                                    target = findContentView
                                                } else {
                                                    target = childView
                                                }
                                                if (background.targets == null) {
                                                    background.targets =
                                                        ArrayList()
                                                }

                                                background.targets!!.add(
                                                    SwipeBackgroundView.SwipeTarget(
                                                        target, layoutParams, isSameWindow
                                                    )
                                                )
                                            }
                                            i--
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                            } finally {
                                // fall back to the previous activity's content view
                                if (background.targets == null || background.targets!!.isEmpty()) {
                                    // Because this sits in finally, a reflection failure still
                                    // leaves one target: the previous activity's content view,
                                    // with no layout params.
                                    var findContentView =
                                        preBeforeActivity!!.findViewById<View>(
                                            Window.ID_ANDROID_CONTENT
                                        )
                                    if (background.targets == null) {
                                        background.targets =
                                            ArrayList()
                                    }
                                    background.targets!!.add(
                                        SwipeBackgroundView.SwipeTarget(
                                            findContentView, null, true
                                        )
                                    )
                                }
                            }
                        }
                        // Redraws the backdrop with the new target list.
                        background.invalidate()
                    }
                    // Places the backdrop at its starting offset for moveEdge.
                    SwipeBackLayout.moveBackground(
                        swipeBackground,
                        moveEdge,
                        abs(0)
                    )
                }
            }

            override fun onSwipeBackEnd() {
            }
        }

    /**
     * Searches only inside mRootLayout. Calling it before setContentView(Int) throws, because the
     * lateinit property is still unset.
     */
    open fun <T : View> findViewByResId(viewId: Int): T {
        return mRootLayout.findViewById(viewId)
    }

    companion object {
        const val defaultFlag = 0
    }

    /**
     * Works only for titled screens. It inflates layoutId into the nested container, places the
     * subclass's status view (if any) into the emptied error container, and routes refresh to
     * onRefreshEvent.
     */
    open fun initContentViews() {
        if (!hasTitleResId()) return
        mNestedContainer = findViewByResId(ResIds.lib_nested_content)
        mNestedContainer.addView(
            LayoutInflater.from(this)
                .inflate(layoutId, mNestedContainer, false)
        )
        statusView = this.createStatusView()
        networkErrorContainer = findViewByResId(ResIds.lib_layout_network_error)
        networkErrorContainer?.removeAllViews()
        statusView?.view?.also {
            networkErrorContainer?.addView(it)
        }

        statusView?.setOnRefreshListener { onRefreshEvent() }
    }

    /**
     * The default null means the error container stays empty and the status calls reach no view.
     */
    open fun createStatusView(): ErrorPageView? {
        return null
    }

    open fun onRefreshEvent(){}

    /**
     * Hides the nested content, shows the error container, and passes errorCode to the status
     * view; showContent reverses the visibilities. mNestedContainer is assigned only by
     * initContentViews on titled screens.
     */
    fun showNetworkError(errorCode: Int) {
        if (isErrorViewSupported()) {
            networkErrorContainer?.visibility = View.VISIBLE
            mNestedContainer.visibility = View.GONE
            statusView?.onErrorStateChanged(errorCode)
        }
    }

    fun showContent() {
        if (isErrorViewSupported()) {
            networkErrorContainer?.visibility = View.GONE
            mNestedContainer.visibility = View.VISIBLE
        }
    }
    /**
     * Assigned in initContentViews and left unset on untitled screens.
     */
    lateinit var mNestedContainer: FrameLayout
    var networkErrorContainer: FrameLayout? = null
    /**
     * Assigned only by setContentView(Int); the View overloads never set it.
     */
    lateinit var mRootLayout: View
    var statusView: ErrorPageView? = null
    var headerContainer: FrameLayout? = null
    var titleBar: TitleBar? = null
    /**
     * Builds the title bar into the emptied header container, wires the back button to backClick,
     * and sets the title text from getTitleResId.
     */
    open fun initHeader() {
        if (!hasTitleResId()) return
        titleBar = createTitleBar()
        headerContainer = findViewByResId(ResIds.lib_layout_header)
        headerContainer?.visibility = View.VISIBLE
        headerContainer?.removeAllViews()
        titleBar?.inflate(headerContainer)
        val titleView = titleBar?.getTitleView()
        titleBar?.backButton?.setOnClickListener { backClick(it) } // ClickDispatcher's kind 0 for a CommonBaseActivity
        if ((getTitleResId() != -1) && titleView != null) {
            val title = titleView
            title.setText(getTitleResId())
        }
    }

    /** The title bar's back button; screens that must do more before leaving override it. */
    open fun backClick(view: View) {
        finish()
    }

    /**
     * Override to supply a different TitleBar. initHeader calls it on every setContentView(Int).
     */
    open fun createTitleBar(): TitleBar {
        return DefaultTitleView(this)
    }

    /**
     * With a title, the base layout becomes the root and initContentViews nests layoutId inside
     * it; without one, layoutId is the root. The order matters: mRootLayout must exist before
     * wrapping, and both init steps look up ids within it, so they run last.
     */
    override fun setContentView(layoutResID: Int) {
        val inflater = LayoutInflater.from(this)
        mRootLayout =
            inflater.inflate(if (hasTitleResId()) LayoutIds.lib_activity_base else layoutId, null)
        super.setContentView(wrapWithSwipeBack(mRootLayout))
        initHeader()
        initContentViews()
    }

    /**
     * These overloads only add swipe-back. No header or content container is set up, and
     * mRootLayout is not set.
     */
    override fun setContentView(view: View?) {
        super.setContentView(wrapWithSwipeBack(view))
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(wrapWithSwipeBack(view), params)
    }

}
