/*
 * Drives a home-screen panel that fetches a fast-match configuration and hosts the resulting
 * FastMatchFragment in its container frame. A load needs a ready parent page: pageReady is either
 * passed in at construction or set by the MainActivityReadyEvent subscriber, and setNeedsRefresh
 * marks the panel as shown. initView loads at once when the page was already ready. Otherwise,
 * whichever of page-ready or shown arrives second starts loadFastMatch. loadState keeps a second
 * request from starting while one is in flight and allows a retry after a failure. Event-bus
 * registration in initView is paired with unregistration in onDestroy.
 */
package app.guide

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.event.EventBusHelper
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnovo.common.bean.FastMatchConfigBean
import com.galnovo.common.custom.EdithLoadingView
import com.galnovo.common.event.MainActivityReadyEvent
import com.galnovo.common.http.HttpCallback
import app.common.addFragmentToContainer
import app.res2.IdRes
import app.res2.LayoutRes
import mb.CallActions
import app.match.FastMatchFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the fast-match entry. The config is requested only once the parent page is ready and this
 * view is shown, and the result is attached as a FastMatchFragment.
 */
class FastMatchHolder(context: Context, parentView: ViewGroup, var pageReady: Boolean) :
    BaseHomeView(context, parentView) {
    /**
     * Assigned in initView and hidden by the HTTP callback on success, so initView must run before
     * any load.
     */
    lateinit var loadingView: EdithLoadingView
    /**
     * Fragment added by the last successful load; used to forward visibility and to avoid
     * attaching a second fragment.
     */
    var matchFragment: FastMatchFragment? = null
    // -1: not loaded yet, 0: loading, 1: last load failed
    var loadState = -1
    override fun getLayoutId() = LayoutRes.view_main_match_v3
    override fun initView() {
        EventBusHelper.getInstance().register(this)
        loadingView = findViewById(IdRes.main_match_v3_view_loadingView) as EdithLoadingView
        // With the page already ready, the load starts here without waiting for the panel to be
        // shown; otherwise it waits for onParentPageReady or setNeedsRefresh.
        if (pageReady) {
            loadFastMatch()
        }
    }

    override fun onDestroy() {
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * needsRefresh acts as the shown flag and is forwarded to the fragment. When it is true on a
     * ready page, a load starts only at loadState -1 or 1; at 0 a request is pending or has
     * already succeeded, so nothing is repeated.
     */
    override fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
        "setShowed:$needsRefresh"
        matchFragment?.setVisibleToUser(needsRefresh)
        if (needsRefresh && pageReady) {
            if (loadState == -1 || loadState == 1) {
                loadFastMatch()
            }
        }
    }

    /**
     * Runs on the main thread so it can touch views. It sets pageReady so later setNeedsRefresh
     * calls can load, and it loads now if the panel is already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParentPageReady(event: MainActivityReadyEvent) {
        "onParentPageReady isShowed=${needsRefresh}"
        pageReady = true
        if (needsRefresh) {
            if (loadState == -1 || loadState == 1) {
                loadFastMatch()
            }
        }
    }

    fun loadFastMatch() {
        // Set before enqueuing so calls arriving during the request skip. A response that gets
        // past the empty-data check leaves it at 0, so no caller starts another request.
        loadState = 0
        CallActions.enqueue(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, data: Array<out String>?) {
                if (code == 0) {
                    // A missing or empty payload counts as a failure, so the next showing retries.
                    if (data == null || data.isEmpty()) {
                        loadState = 1
                        return
                    }
                    // Adding a fragment needs an AppCompatActivity. With any other context, or a
                    // finishing activity, the result is dropped.
                    val activity = context as? AppCompatActivity ?: return
                    if (activity.isFinishing) {
                        return
                    }
                    loadingView.visibility = View.GONE
                    // Only the first array element is parsed. The null-aware calls below tolerate
                    // a null bean.
                    val fastMatchConfigBean = JSON.parseObject(data[0], FastMatchConfigBean::class.java)
                    val latest_anchor_avatar = fastMatchConfigBean?.latest_anchor_avatar
                    if (latest_anchor_avatar?.isNotEmpty() == true) {
                        // preload the anchor avatars
                        for (i in latest_anchor_avatar.indices) {
                            Glide.with(activity)
                                .load(latest_anchor_avatar[i])
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .preload()
                        }
                    }
                    // If a fragment from an earlier load is still attached, only the avatar
                    // preload repeats.
                    if (matchFragment?.isAdded == true) {
                        return
                    }
                    val fragment = FastMatchFragment.newInstance(
                        "",
                        "",
                        fastMatchConfigBean,
                        true
                    )
                    activity.addFragmentToContainer(
                        fragment,
                        IdRes.main_match_v3_view_container_frame
                    )
                    // Pushes the current shown state at once; later changes arrive through
                    // setNeedsRefresh.
                    fragment.setVisibleToUser(needsRefresh)
                    matchFragment = fragment
                } else {
                    loadState = 1
                }
            }

            override fun onError(errorMsg: String?) {
                super.onError(errorMsg)
                // Marks the failure so the next showing or page-ready event retries.
                loadState = 1
            }
        })
    }
}
