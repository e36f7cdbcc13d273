/*
 * Builds the signed-in user's post list and the actions around it. onViewCreated wires the views,
 * gives MyFeedsAdapter a FeedItemActionListener, and sets a refresh listener that loads page 1
 * through FeedsRefreshCallback. autoRefresh then starts the first load along that same path.
 * performFeedAction stores the adapter's list in FeedInfoCache under a fresh key and opens the
 * full-screen viewer with that key, the paging state and the chosen picture.
 */
package app.match

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.FeedInfoCache
import app.api.UserApi
import app.common.DebouncedClickListener
import app.util.ProcessResultUtil
import app.res2.R
import com.galnovo.main.activity.StoryFullPictureAndVideoActivity
import com.galnovo.main.adapter.MyFeedsAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.header.MaterialHeader

/**
 * The "my posts" page of MyPostsActivity: the signed-in user's own feeds (Tweet.my), pull to
 * refresh (FeedsRefreshCallback), item actions in FeedItemActionListener, and the publish button.
 */
class HostFragment : Fragment() {
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var noDataView: View
    /**
     * Reads the lateinit field, so using it before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    val mNoDataView: View get() = noDataView
    var feedsAdapter: MyFeedsAdapter? = null
    /**
     * hasMore and currentPage start at true and 1. performFeedAction passes them to the viewer as
     * have_mode and page_index.
     */
    var hasMore = true
    var currentPage = 1
    private var processResultUtil: ProcessResultUtil? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_my_feeds, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.back_button).visibility = View.GONE
        // The helper must exist before the publish listener below can fire. onDestroyView releases
        // it.
        processResultUtil = ProcessResultUtil(requireActivity())
        view.findViewById<View>(R.id.publish_button).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // FeedPublishPermissionCallback decides what happens after camera and microphone
                // access is granted or refused.
                processResultUtil?.requestPermissions(
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                    FeedPublishPermissionCallback(this@HostFragment)
                )
            }
        })
        noDataView = view.findViewById(R.id.no_data_container)
        refreshLayout = view.findViewById(R.id.refreshView)
        (refreshLayout.refreshHeader as? MaterialHeader)?.setColorSchemeColors(Color.BLACK)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        feedsAdapter = MyFeedsAdapter(requireContext()).also { it.setListener(FeedItemActionListener(this)) }
        recyclerView.adapter = feedsAdapter
        // Every pull asks for page 1, so a refresh always restarts the list from the top.
        refreshLayout.setOnRefreshListener { UserApi.getMyFeeds(1, FeedsRefreshCallback(this)) }
        // Runs the listener above, so the first load uses the same request and callback as a
        // manual pull.
        refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        // Releases the helper before the view is torn down, so it is not kept past this view.
        processResultUtil?.release()
        super.onDestroyView()
    }

    companion object {
        /** Opens the feed at [position] full screen, at picture [pictureIndex]. */
        @JvmStatic
        fun performFeedAction(fragment: HostFragment, position: Int, pictureIndex: Int) {
            // Nothing opens while the adapter is null, which is the case before onViewCreated has
            // run.
            val feeds = fragment.feedsAdapter?.feeds ?: return
            // The millisecond suffix gives each open its own cache entry, so a second open does
            // not overwrite the list stored by the first.
            val infoKey = "Tweet.my" + System.currentTimeMillis()
            FeedInfoCache.putFeedList(infoKey, feeds)
            val intent = Intent(fragment.activity, StoryFullPictureAndVideoActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("page_index", fragment.currentPage)
            intent.putExtra("Service_Name", "Tweet.my")
            intent.putExtra("have_mode", fragment.hasMore)
            intent.putExtra("info_key", infoKey)
            intent.putExtra("picture_index", pictureIndex)
            fragment.startActivity(intent)
        }
    }
}
