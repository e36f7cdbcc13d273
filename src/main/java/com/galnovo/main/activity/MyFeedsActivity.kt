/*
 * Shows the user's own feed posts in a pull-to-refresh list that pages with load-more, and opens
 * the publish flow and a full-screen viewer from it. initContentViews wires the views, the adapter
 * and both refresh listeners, then starts the first load at once. Media picked in another screen
 * comes back through onActivityResult, where each chosen URI is paired with its path and the pairs
 * go to the publish screen. EventBus subscriptions, registered in main() and removed in onDestroy,
 * keep rows in sync: counts are patched in place, the viewer's load-more updates the page index,
 * and a successful publish sets a refresh that runs on the next onResume. The companion launcher
 * caches the current list under a fresh key and hands the paging state to the viewer.
 */
package com.galnovo.main.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.event.FeedPublishSuccessEvent
import com.galnovo.main.adapter.MyFeedsAdapter
import com.galnovo.main.bean.FeedPublishItemData
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.common.DebouncedClickListener
import app.res2.R
import app.callback2.RefreshListener
import app.callback2.PermissionCallback
import app.callback2.MyFeedsActionListener
import app.story.StoryLoadMoreSuccessEvent
import app.ads.FeedInfoCache
import app.event.EventBusHelper
import app.util.ProcessResultUtil

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFeedsActivity : CommonBaseActivity() {

    lateinit var noDataView: View
    private lateinit var mProcessResultUtil: ProcessResultUtil
    lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: MyFeedsAdapter

    /**
     * Set by a publish-success event and cleared in onResume, so the reload runs when this screen
     * is visible again.
     */
    private var needsRefresh = false

    /**
     * Current page of the list. The viewer's load-more event overwrites it, and it is sent to the
     * viewer as "page_index".
     */
    var pageIndex = 1
    /**
     * haveMode and isLoading are sent to the viewer as they are, and nothing in this class changes
     * them.
     */
    var haveMode = true
    var isLoading = false
    /**
     * Sent to the viewer as "Service_Name" and also used as the prefix of infoKey.
     */
    private var serviceName: String = "Tweet.my"
    /**
     * Key under which the list was last cached for the viewer. A load-more event is applied only
     * when its key equals this one.
     */
    private var infoKey: String = ""

    override fun getLayoutId(): Int = R.layout.activity_my_feeds

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun initContentViews() {
        super.initContentViews()

        findViewById<View>(R.id.back_button).setOnClickListener(ClickDispatcher(this))

        // Debounced so a fast double tap does not start two permission requests.
        findViewById<View>(R.id.publish_button).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The permission result is handled by PermissionCallback, which holds this
                // activity.
                mProcessResultUtil.requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    ),
                    PermissionCallback(this@MyFeedsActivity)
                )
            }
        })

        noDataView = findViewById(R.id.no_data_container)
        val tvLoadingFailure: View = findViewById(R.id.load_failure)

        // Must exist before the publish button can be tapped, because that listener uses it.
        mProcessResultUtil = ProcessResultUtil(this)
        mRefreshLayout = findViewById(R.id.refreshView)
        // The cast throws a ClassCastException if the layout's refresh header is not a
        // MaterialHeader.
        val mRefreshHeader = mRefreshLayout.refreshHeader as MaterialHeader
        // 下拉刷新进度圈使用黑色，并从第一个颜色开始
        mRefreshHeader.setColorSchemeColors(Color.BLACK)


        mRecyclerView = findViewById(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter = MyFeedsAdapter(this)
        mAdapter.setListener(MyFeedsActionListener(this))
        mRecyclerView.adapter = mAdapter

        // Refresh and load-more use the same listener class, told apart only by the second
        // argument.
        mRefreshLayout.setOnRefreshListener(RefreshListener(this, 0))
        mRefreshLayout.setOnLoadMoreListener(RefreshListener(this, 1))

        // Starts the first load right away, as if the user had pulled down.
        mRefreshLayout.autoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Only request code 24 is handled, and every other code is ignored.
        when (requestCode) {
            24 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val isOriginalEnable =
                        data!!.getBooleanExtra("extra_result_original_enable", false)
                    "OnActivityResult: $isOriginalEnable"
                    // The URI list and the path list run in parallel: the URI at index i belongs
                    // with the path at index i.
                    val selectedPublishImageUris = data.getParcelableArrayListExtra<Uri>(
                        "extra_result_selection"
                    )
                    val selectedPublishImagePaths =
                        data.getStringArrayListExtra("extra_result_selection_path")
                    // If nothing was selected, the publish screen is not opened.
                    if (selectedPublishImageUris != null &&
                        selectedPublishImageUris.isNotEmpty()
                    ) {
                        val publishIntent =
                            Intent(mContext, FeedPublishActivity::class.java)
                        publishIntent.putExtra(
                            "EXTRA_PUBLISH_TYPE",
                            1
                        )
                        // Three selected images give three items, for indexes 0, 1 and 2, each
                        // built from uris[i] and paths[i].
                        val paths =
                            ArrayList<FeedPublishItemData>(selectedPublishImageUris.size)
                        var index = 0;
                        while (index < selectedPublishImageUris.size) {
                            paths.add(
                                FeedPublishItemData(
                                    selectedPublishImageUris[index],
                                    selectedPublishImagePaths!![index]
                                )
                            )
                            ++index
                        }

                        publishIntent.putExtra(
                            "EXTRA_SELECTED_PATHS",
                            paths
                        )
                        mContext.startActivity(publishIntent)
                    }
                }
            }
            else -> {}
        }
    }


    override fun main() {
        super.main()
        // Subscribers below receive events only while registered, which lasts from here until
        // onDestroy.
        EventBusHelper.getInstance().register(this)
    }

    override fun onDestroy() {
        EventBusHelper.getInstance().unregister(this)
        // The isInitialized guard prevents the exception that reading an unset lateinit would
        // throw.
        if (::mProcessResultUtil.isInitialized) {
            mProcessResultUtil.release()
        }
        super.onDestroy()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFeedInfoUpdateEvent(event: FeedInfoUpdateEvent) {
        if (isFinishing) return
        // indexOfFirst returns the position of the first feed whose id matches, or -1. For
        // example, a match at position 3 changes only row 3.
        mAdapter.feeds.withIndex()
            .indexOfFirst { event.feedId == it.value.id }
            .also {
                if (-1 != it) {
                    val feed = mAdapter.feeds[it]
                    feed.like_num = event.likeNum
                    feed.review_num = event.commentaryNum
                    feed.gift_num = event.giftNum
                    feed.is_like = event.isLike
                    feed.user.attention = event.follow
                    // The payload is passed to the adapter's bind call for this row only.
                    mAdapter.notifyItemChanged(it, "updateBottomView")
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveStoryLoadMoreSuccessEvent(event: StoryLoadMoreSuccessEvent) {
        if (isFinishing) return
        // The list cached at launch may have grown, so all rows are redrawn and the viewer's page
        // index is adopted.
        if (infoKey == event.key) {
            mAdapter.notifyDataSetChanged()
            pageIndex = event.pageIndex
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFeedPublishSuccessEvent(event: FeedPublishSuccessEvent) {
        if (isFinishing) return
        // Only a flag is set here; onResume does the reload.
        needsRefresh = true


    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            mRefreshLayout.autoRefresh()
            // Cleared so that several publish events lead to only one reload.
            needsRefresh = false
        }
    }

    override fun isErrorViewSupported(): Boolean {
        return true
    }

    companion object {

        const val FIRST_PAGE_INDEX = 0

        /**
         * Builds a fresh infoKey from the service name and the current milliseconds, then caches
         * the adapter's feeds under it. The viewer gets the key as "info_key", and the load-more
         * handler above matches events against it.
         */
        @JvmStatic
        fun launchStoryActivity(activity: MyFeedsActivity, position: Int    , pictureIndex: Int) {

            activity.infoKey = activity.serviceName + System.currentTimeMillis()
            FeedInfoCache.putFeedList(activity.infoKey        , activity.mAdapter.feeds)
            val intent = Intent(activity, StoryFullPictureAndVideoActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("page_index", activity.pageIndex)
            intent.putExtra("Service_Name", activity.serviceName)
            intent.putExtra("have_mode", activity.haveMode)
            intent.putExtra("isLoading", activity.isLoading)
            intent.putExtra("info_key", activity.infoKey)
            intent.putExtra("picture_index"        , pictureIndex)
            activity.startActivity(intent)
        }
    }
}
