/*
 * Shows the user's match records in two horizontal lists that share the same data: a top strip and
 * a paged bottom list of cards. loadRecords asks the server for "Match.MatchLog"/"matchRecord"
 * with the session uid and token, parses "items", copies the same list into both adapters, and
 * switches between the list container and the empty group. clickPosition is the shared selection:
 * onItemClick sets it, and a reload with shouldScrollToTop steps it back and scrolls both lists to
 * it. The bottom adapter's chat, delete, follow, report and avatar actions call back into this
 * activity, and records reload on every onResume.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppRouter
import app.common.ToastUtil
import app.dialog2.DeleteDialog
import app.event.EventBusHelper
import app.util.ProcessResultUtil
import app.callback2.CameraPermissionClickListener
import app.callback2.MatchRecordItemListener
import app.callback2.MatchRecordOptionsCallback
import app.callback2.MatchRecordScrollListener
import app.callback2.MatchReportCallback
import app.callback2.VipCheckCallback
import app.dialog3.ReportDialog
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpClient
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.dynamic.event.DynamicFollowEvent
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.main.R
import com.galnovo.main.adapter.MatchRecordAdapter
import com.galnovo.main.adapter.MatchRecordBottomAdapter
import com.galnovo.main.bean.MatchRecordBean
import com.yc.pagerlib.recycler.PagerLayoutManager

class MatchRecordActivity : AbsActivity(), MatchRecordAdapter.OnRecordClickListener,
    MatchRecordBottomAdapter.OnBottomActionListener {

    var topRecycler: RecyclerView? = null
    var bottomRecycler: RecyclerView? = null
    var backButton: ImageView? = null
    var containerLayout: LinearLayout? = null
    var emptyGroup: Group? = null
    var topAdapter: MatchRecordAdapter? = null
    var bottomAdapter: MatchRecordBottomAdapter? = null
    var matchUsers: List<MatchRecordBean.MatchUserBean>? = null
    /**
     * Index of the last tapped record. It is only read when a reload restores the selection.
     */
    var clickPosition = defaultPosition
    /**
     * Built on the first report click and then reused, so later clicks only update reportTarget.
     */
    var reportDialog: ReportDialog? = null
    /**
     * Limits the report-options fetch to one request per activity instance while the cached
     * options for type 8 are missing or empty.
     */
    var reportOptionsRequested = false
    /**
     * Released in onDestroy before the superclass tears the activity down.
     */
    var lifecycleHelper: ProcessResultUtil? = null

    // The report dialog is created once, so the user to report is kept here for each click
    private var reportTarget: MatchRecordBean.MatchUserBean? = null

    override fun getLayoutId(): Int = R.layout.activity_match_record

    override fun isStatusBarWhite(): Boolean = true

    override fun main() {
        super.main()
        lifecycleHelper = ProcessResultUtil(this)
        // A delete dialog re-created with this screen reloads it again once the record is gone.
        (supportFragmentManager.findFragmentByTag("delDialog") as? DeleteDialog)?.listener = MatchRecordItemListener(this, 1)

        backButton = findViewById(R.id.iv_mr_back)
        topRecycler = findViewById(R.id.rv_record_top)
        bottomRecycler = findViewById(R.id.rv_record_bottom)
        containerLayout = findViewById(R.id.ll_container)
        emptyGroup = findViewById(R.id.group_empty)

        val matchButton = findViewById<ConstraintLayout>(R.id.cl_bt)
        matchButton?.setOnClickListener(CameraPermissionClickListener(this))

        backButton?.setOnClickListener { finish() }
        topRecycler?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        topAdapter = MatchRecordAdapter(mContext)
        topAdapter?.itemClickListener = MatchRecordItemListener(this, 0)
        topRecycler?.adapter = topAdapter

        val pagerLayoutManager = PagerLayoutManager(mContext, LinearLayoutManager.HORIZONTAL)
        // With no item animator, notifyItemChanged from a follow toggle redraws the card without a
        // change animation.
        bottomRecycler?.itemAnimator = null
        bottomRecycler?.layoutManager = pagerLayoutManager

        bottomAdapter = MatchRecordBottomAdapter(mContext)
        bottomAdapter?.actionListener = this
        bottomRecycler?.adapter = bottomAdapter
        bottomRecycler?.addOnScrollListener(MatchRecordScrollListener(this))
        loadRecords(false)
    }

    /**
     * Each call also runs the VIP check for type 3 before the record request goes out.
     */
    fun loadRecords(shouldScrollToTop: Boolean) {
        CommonHttpUtil.checkNeedVip(3, VipCheckCallback(this))
        val callback = object : NoArrayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: String?) {
                // Drops a response that arrives after the activity has started finishing.
                if (isFinishing) {
                    return
                }
                // A non-zero code only shows the server message and keeps the lists as they were.
                if (code != 0) {
                    ToastUtil.showToast(msg)
                    return
                }
                val root = JSON.parseObject(info)
                // A missing "items" value yields null, which shows the empty state without
                // touching the adapters.
                matchUsers = JSON.parseArray(root.getString("items"), MatchRecordBean.MatchUserBean::class.java)
                val users = matchUsers
                if (users == null) {
                    containerLayout?.visibility = View.GONE
                    emptyGroup?.visibility = View.VISIBLE
                    return
                }
                // This branch restores the selection after a record is removed. For example, if
                // the selection was 3, it becomes 2 and both lists scroll there. A selection of 0
                // stays at 0.
                if (shouldScrollToTop) {
                    // Step the selection back by one so it stays inside the reloaded list
                    if (clickPosition > 0) {
                        clickPosition--
                    } else if (clickPosition == 0) {
                        clickPosition = 0
                    }
                    topAdapter?.let {
                        it.users.clear()
                        it.users.addAll(users)
                        // selectedPosition is only pushed to the top adapter here. A plain reload
                        // leaves the adapter's own value unchanged.
                        it.selectedPosition = clickPosition
                        it.notifyDataSetChanged()
                    }
                    bottomAdapter?.let {
                        it.users.clear()
                        it.users.addAll(users)
                        it.notifyDataSetChanged()
                    }
                    // Both lists scroll to the same index so the highlighted item and the visible
                    // card match.
                    topRecycler?.scrollToPosition(clickPosition)
                    bottomRecycler?.scrollToPosition(clickPosition)
                } else {
                    topAdapter?.let {
                        it.users.clear()
                        it.users.addAll(users)
                        it.notifyDataSetChanged()
                    }
                    bottomAdapter?.let {
                        it.users.clear()
                        it.users.addAll(users)
                        it.notifyDataSetChanged()
                    }
                }
                // An empty list is treated like a missing one: the container is hidden and the
                // empty group shown.
                val size = matchUsers?.size!!
                if (size > 0) {
                    containerLayout?.visibility = View.VISIBLE
                    emptyGroup?.visibility = View.GONE
                } else {
                    containerLayout?.visibility = View.GONE
                    emptyGroup?.visibility = View.VISIBLE
                }
            }
        }
        // The uid and token are read from the session each time a request is built.
        HttpClient.getInstance().getNoArrayData("Match.MatchLog", "matchRecord")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .execute(callback)
    }

    /**
     * Jumps the bottom pager to the tapped card and remembers the index for a later reload.
     */
    override fun onItemClick(item: MatchRecordBean.MatchUserBean, position: Int) {
        bottomRecycler?.scrollToPosition(position)
        clickPosition = position
    }

    /**
     * Opens the chat with this record's user as toUid, with the imFromLeaderBoard flag set to
     * true.
     */
    override fun onChatClick(item: MatchRecordBean.MatchUserBean) {
        val intent = Intent(mContext, ChatRoomActivity::class.java)
        intent.putExtra("imFromLeaderBoard", true)
        intent.putExtra("toUid", item.id)
        mContext.startActivity(intent)
    }

    /**
     * The "delDialog" tag matches the lookup in main, so a dialog re-created with this screen gets
     * its listener back.
     */
    override fun onDeleteClick(item: MatchRecordBean.MatchUserBean) {
        val deleteDialog = DeleteDialog(item.id)
        deleteDialog.listener = MatchRecordItemListener(this, 1)
        deleteDialog.show(supportFragmentManager, "delDialog")
    }

    /**
     * Updates the UI first and calls the server afterwards. The local flag flips ("1" becomes "0",
     * any other number becomes "1"), the card redraws, and the new value is broadcast to other
     * screens. A non-numeric isattent makes parseInt throw before anything changes.
     */
    override fun onFollowClick(item: MatchRecordBean.MatchUserBean, position: Int) {
        val followed = Integer.parseInt(item.isattent) == 1
        item.isattent = if (followed) "0" else "1"
        bottomAdapter?.notifyItemChanged(position)
        EventBusHelper.getInstance().post(DynamicFollowEvent(item.id, Integer.parseInt(item.isattent)))
        CommonHttpUtil.setAttention(item.id, AttentionCallback())
    }

    /**
     * The listener object captures only the first clicked item, so reportTarget is refreshed here
     * for every click and read when an option is chosen.
     */
    override fun onReportClick(item: MatchRecordBean.MatchUserBean) {
        reportTarget = item
        if (reportDialog == null) {
            reportDialog = ReportDialog.newInstance(object : ReportDialog.OnOptionSelectedListener {
                override fun onOptionSelected(option: ReportOptionsBeanV2.ReportOption) {
                    val target = reportTarget ?: item
                    // The reported record's room id goes to the server as a small JSON object,
                    // together with report type 8 and the chosen option id.
                    val extra = "{\"roomId\":\"${target.room_id}\"}"
                    CommonHttpUtil.reportSubmitV2(target.id, 8, extra, option.id, MatchReportCallback(this@MatchRecordActivity))
                }

                // Returns the cached options even when they are null or empty. The fetch is only
                // started at most once, and its result is handled by MatchRecordOptionsCallback.
                override fun getReportOptions(): ReportOptionsBeanV2? {
                    var options = AppSession.getInstance().getReportOption(8)
                    if (options == null || options.options == null || options.options.size == 0) {
                        if (!reportOptionsRequested) {
                            CommonHttpUtil.getReportOptionsV2(8, MatchRecordOptionsCallback(this@MatchRecordActivity))
                            reportOptionsRequested = true
                        }
                    }
                    return options
                }
            })
        }
        // Skips show while the dialog fragment is already attached, since showing the same
        // fragment instance twice fails.
        if (reportDialog?.isAdded != true) {
            reportDialog?.show(supportFragmentManager, "ReportDialog")
        }
    }

    override fun onAvatarClick(item: MatchRecordBean.MatchUserBean) {
        AppRouter.navigateToUserHome(item.id, true, "MatchRecordActivity")
    }

    override fun onDestroy() {
        lifecycleHelper?.release()
        super.onDestroy()
    }

    /**
     * Reloads without restoring the selection, so returning to the screen keeps the current scroll
     * positions.
     */
    override fun onResume() {
        super.onResume()
        loadRecords(false)
    }

    companion object {
        /**
         * Starting value of clickPosition, before any item is tapped.
         */
        const val defaultPosition = 0
    }
}
