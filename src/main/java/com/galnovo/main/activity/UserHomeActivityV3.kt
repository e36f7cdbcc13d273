/*
 * Shows another user's home from targetUid, which is set once from toUid before the call launcher
 * is built and any request goes out. Two flags, albumRequested and feedsRequested, each let only
 * one page request of their kind run at a time. The followed value is shared by the home load and
 * the follow button, and showUser redraws from it. Report dialogs are held in loadingTarget (feed
 * reports) and reportDialog (user reports, readable as continueTarget). This way loaders and menus
 * created with only the activity can reach the open dialog.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AlbumAdapter
import app.adapter.PrivateAlbumAdapter
import app.adapter.UserHomeFeedAdapter
import app.callback.ResultCallback
import app.callback2.ClipboardCopyClickListener
import app.callback2.ListenerDispatcher
import app.callback2.ReportOptionsLoader
import app.callback2.UserHomeListCallback
import app.callback2.ResultDispatcher
import app.callback2.VideoCallClickListener
import app.chat.ui.LoadMoreAdapter
import app.common.DebouncedClickListener
import app.dialog3.ReportDialog
import app.res3.AppSession
import app.util.ProcessResultUtil
import app.api.UserApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.bean.UserBean
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.common.utils.DialogUitl
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.main.R
import com.galnovo.main.bean.FeedInfo
import ixvotro.AnchorCallLauncher

/**
 * Another user's home (route /main/UserHomeActivityV3, extras toUid, isPreview, prePage): the
 * profile from User.getUserHome, follow, chat and call buttons, the album list (Photo.GetPrivacyAlbum
 * of the user, a page at a time), his feeds (Tweet.my of the user) with a report menu each, and the
 * report/block menu.
 */
@Route(path = "/main/UserHomeActivityV3")
class UserHomeActivityV3 : CommonBaseActivity() {
    var toUid: String? = null
    /**
     * Every request, the call launcher and the report use this copy of toUid.
     */
    var targetUid: String? = null
    var prePage: String? = null
    var isPreview = false
    var userBean: UserBean? = null
    /** 1 while I follow this user (User.setAttent's answer, else the home's "isattent"). */
    var followed = 0

    lateinit var sessionHelper: ProcessResultUtil
    lateinit var mCheckChatPresenter: AnchorCallLauncher

    /** Album of another user (paged) and of a preview or my own home (plain). */
    lateinit var refreshHelper: PrivateAlbumAdapter
    lateinit var loadHelper: AlbumAdapter
    var albumPage = 1
    /**
     * While true, loadAlbum ignores calls, so a scroll cannot start a second album request on top
     * of one in flight.
     */
    var albumRequested = false

    /** His feeds, a page at a time; each has a report menu. */
    lateinit var feedAdapter: UserHomeFeedAdapter
    var feedPage = 1
    /**
     * Set by loadFeeds and cleared in that request's onFinish.
     */
    var feedsRequested = false

    var reportDialog: ReportDialog? = null
    var reportOptions: ReportOptionsBeanV2? = null
    var reportOptionsRequested = false
    var blockOptionsRequested = false

    /** Report dialogs waiting for their options (feed reports; user reports: the menu's reportDialog). */
    var loadingTarget: ReportDialog? = null
    val continueTarget: ReportDialog?
        get() = reportDialog

    override fun getLayoutId(): Int = R.layout.activity_user_home_v3

    override fun main() {
        toUid = intent.getStringExtra("toUid")
        targetUid = toUid
        isPreview = intent.getBooleanExtra("isPreview", false)
        prePage = intent.getStringExtra("prePage")
        sessionHelper = ProcessResultUtil(this)
        // Built after targetUid is set, so the launcher gets the user's id rather than null.
        mCheckChatPresenter = AnchorCallLauncher(this, targetUid, "achorpage")

        refreshHelper = PrivateAlbumAdapter(this, ResultDispatcher(this), object : PrivateAlbumAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Any mode other than 1 asks for the next page rather than reloading.
                loadAlbum(2)
            }
        })
        loadHelper = AlbumAdapter(this, ResultDispatcher(this))
        val list = findViewById<RecyclerView>(R.id.rvUserHomeAlbum)
        list.layoutManager = GridLayoutManager(this, 3)
        // The paged album is shown only for another user's live home. A preview, or a targetUid
        // equal to the session uid, gets the plain adapter; both adapters are built either way.
        list.adapter = if (!isPreview && targetUid != AppSession.getInstance().uid) refreshHelper else loadHelper

        feedAdapter = UserHomeFeedAdapter(this, object : LoadMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                loadFeeds()
            }
        })
        feedAdapter.setListener(object : UserHomeFeedAdapter.UserHomeFeedItemActionListener {
            override fun onFeedAction(info: FeedInfo, position: Int) {
                // The menu has one entry, Report. Picking it creates a dialog whose options
                // ReportOptionsLoader fetches for this feed, and stores the dialog in
                // loadingTarget in place of any earlier one.
                DialogUitl.showListDialog(this@UserHomeActivityV3, arrayOf(R.string.report), true) { _, _ ->
                    val dialog = ReportDialog.newInstance(ReportOptionsLoader(this@UserHomeActivityV3, info))
                    loadingTarget = dialog
                    dialog.show(supportFragmentManager, "ReportDialog")
                }
            }

            override fun onItemClick(feed: FeedInfo, position: Int) {
                startActivity(Intent(this@UserHomeActivityV3, FeedDetailActivity::class.java).putExtra("BUNDLE_FEED_INFO", feed))
            }

            // Delete, like, comment, image and video taps do nothing on this screen.
            override fun onDeleteClick(feed: FeedInfo, position: Int) {}
            override fun onLikeClick(feed: FeedInfo, position: Int) {}
            override fun onCommentClick(feed: FeedInfo, position: Int) {}
            override fun onImageClick(feed: FeedInfo, imageIndex: Int, position: Int) {}
            override fun onVideoClick(feed: FeedInfo, position: Int) {}
        })
        val feedList = findViewById<RecyclerView>(R.id.rvUserHomeFeeds)
        feedList.layoutManager = LinearLayoutManager(this)
        feedList.adapter = feedAdapter

        findViewById<TextView>(R.id.tvUserHomeId).setOnClickListener(ClipboardCopyClickListener(this))
        findViewById<TextView>(R.id.btnUserHomeCall).setOnClickListener(VideoCallClickListener(this))
        findViewById<TextView>(R.id.btnUserHomeChat).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: android.view.View?) {
                ChatRoomActivity.launchFetchingUser(this@UserHomeActivityV3, targetUid)
            }
        })
        findViewById<TextView>(R.id.btnUserHomeMore).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: android.view.View?) {
                // The choice between Report and Block is handled by ListenerDispatcher.
                DialogUitl.showListDialog(this@UserHomeActivityV3, arrayOf(R.string.report, R.string.black), true, ListenerDispatcher(this@UserHomeActivityV3))
            }
        })
        findViewById<TextView>(R.id.btnUserHomeFollow).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: android.view.View?) {
                // The server's answer replaces followed and the button is redrawn; prePage is sent
                // along with the request.
                CommonHttpUtil.setAttention(targetUid, object : ResultCallback<Int>() {
                    override fun onResult(data: Int) {
                        followed = data
                        showUser()
                    }
                }, prePage)
            }
        })

        UserApi.getUserHome(targetUid, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                // Only info[0] is read. An isattent of "1" sets followed to 1; null or any other
                // value sets it to 0.
                if (code == 0 && info.isNotEmpty() && !isFinishing) {
                    userBean = JSON.parseObject(info[0], UserBean::class.java)
                    followed = if (userBean?.isattent == "1") 1 else 0
                    showUser()
                }
            }
        })
        // The first album page and the first feed page are requested alongside the profile.
        loadAlbum(1)
        loadFeeds()
    }

    /** Asks for his next page of feeds; an empty page ends the list. */
    fun loadFeeds() {
        // A call made while a feed request is running is dropped rather than queued.
        if (feedsRequested) return
        feedsRequested = true
        UserApi.getUserFeeds(targetUid, feedPage, object : NoArrayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: String?) {
                if (isFinishing) return
                // A non-zero code is treated like an empty page; the feeds sit under "tweets" in
                // the info object.
                val feeds = if (code == 0) JSON.parseArray(JSON.parseObject(info).getString("tweets"), FeedInfo::class.java) else null
                if (feeds.isNullOrEmpty()) {
                    feedAdapter.loadingMore = true
                } else {
                    feedAdapter.feeds.addAll(feeds)
                    feedAdapter.notifyDataSetChanged()
                    // The page number advances only after a non-empty page. For example, if page 3
                    // comes back empty, feedPage stays at 3.
                    feedPage++
                }
            }

            override fun onFinish() {
                super.onFinish()
                // Clearing the flag here lets the next loadFeeds go out.
                feedsRequested = false
            }
        })
    }

    /** Asks for the album: listMode 1 its first page, in place of what is shown; else the next page. */
    fun loadAlbum(listMode: Int) {
        if (albumRequested) return
        albumRequested = true
        // Mode 1 restarts at page 1; any other mode keeps the current albumPage.
        if (listMode == 1) albumPage = 1
        UserApi.getUserAlbum(targetUid, albumPage, UserHomeListCallback(this, listMode))
    }

    fun showUser() {
        // Nothing is drawn before the home has loaded; a follow answer that comes first only
        // updates followed.
        val user = userBean ?: return
        findViewById<TextView>(R.id.tvUserHomeName).text = user.userNiceName
        findViewById<TextView>(R.id.tvUserHomeId).text = user.id
        findViewById<TextView>(R.id.tvUserHomeAge).text =
            if (user.birthday.isNullOrEmpty()) "" else AppSession.getAge(user.birthday).toString()
        findViewById<TextView>(R.id.tvUserHomeCountry).text = user.countryName
        findViewById<TextView>(R.id.tvUserHomeSignature).text = user.signature
        findViewById<TextView>(R.id.btnUserHomeFollow).text =
            getString(if (followed == 1) R.string.following else R.string.follow)
    }

    companion object {
        /** Sends the chosen report option (type 1: the user, 6: one of his feeds). */
        @JvmStatic
        fun submitReport(activity: UserHomeActivityV3, type: Int, ext: String, option: ReportOptionsBeanV2.ReportOption) {
            // The report is filed against targetUid with the option's id; the answer is ignored.
            CommonHttpUtil.reportSubmitV2(activity.targetUid, type, ext, option.id, object : NoArrayDataHttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: String?) {}
            })
        }
    }
}
