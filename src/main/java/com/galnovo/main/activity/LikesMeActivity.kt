/*
 * Shows a paged list of users who like the current user, with a follow button on each row and a
 * load-more footer. initContentViews stacks likesMeAdapter above footerAdapter in a
 * DelegateAdapter. loadLikesMe posts pageNum with a page size of 10. Its callback replaces the
 * list when isRefresh is false (the first load) and appends to it when isRefresh is true (the
 * footer's load-more). pageNum grows after each non-empty page, and isLoading stops overlapping
 * load-more calls. FollowEvent posts from the event bus update a row's follow state in place.
 */
package com.galnovo.main.activity

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FollowAdapter
import app.api.JsonResponseCallback
import app.event.EventBusHelper
import app.callback2.AppStateChecker
import app.chat.ui.LoadMoreAdapter
import app.common.AppRouter
import app.dialog3.UnfollowTipDialog
import app.gift.view.GiftOverlay
import app.res2.R
import app.res3.AppSession
import ui.ErrorPageView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.fastjson.JSON
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.FollowEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.views.impl.DefaultErrorPageView
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.main.bean.LikesMeInfoBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList

class LikesMeActivity : CommonBaseActivity() {
    override fun isErrorViewSupported(): Boolean = true


    private var isLoading = false
    private var pageNum = 1
    /**
     * Set from "total" on every parsed response; the title shows it in parentheses only while it
     * is above zero.
     */
    private var likesMeTotal: Int = 0 //喜欢我的总数
    /**
     * Sits below the list rows; loadLikesMe's callback sets its hasMore flag and refreshes it.
     */
    private val footerAdapter =
        LoadMoreAdapter(this, object : LoadMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Blocks a second load-more while one is in flight. It is cleared in the
                // isRefresh=true paths: on error, or on success.
                if (!isLoading) {
                    isLoading = true
                    loadLikesMe(true)
                }
            }
        })

    private val likesMeAdapter =
        //关注适配器
        FollowAdapter(this, object : FollowAdapter.OnFollowActionListener {
            override fun onFollowClick(view: View, position: Int, bean: LikesMeInfoBean) {
                // Mutual follows first go through UnfollowTipDialog, whose listener sends
                // setAttention; any other row sends the request at once.
                if (bean.likeEachOther) {
                    //取关对话框
                    val unfollowTipDialog: UnfollowTipDialog = UnfollowTipDialog
                        .newInstance(bean.nickname ?: "")
                    unfollowTipDialog.setListener(AttentionClickListener(this@LikesMeActivity, bean))
                    unfollowTipDialog.show(supportFragmentManager, "UnfollowTipDialog")
                } else {
                    CommonHttpUtil.setAttention(bean.uid ?: "", AttentionCallback())
                }
            }

            override fun onItemClick(position: Int, bean: LikesMeInfoBean?) {
                // Anchors (isAnchor == 1) always open the user home. Other users open it only
                // while AppStateChecker.isActive() is false; otherwise
                // ChatRoomActivity.launchFetchingUser runs and the return skips the home
                // navigation.
                val targetUid =
                    if (bean?.isAnchor == 1) bean?.uid else {
                        if (!AppStateChecker.isActive()) {
                            bean?.uid
                        } else {
                            ChatRoomActivity.launchFetchingUser(
                                this@LikesMeActivity,
                                bean?.uid,
                            )
                            return
                        }
                    }
                //进入用户主页
                AppRouter.navigateToUserHome(targetUid, false, "LikesMeActivity")
            }
        })

    /**
     * 请求参数mutual,默认0
     */
    private val defaultFlag4: Int = 0

    override fun createStatusView(): ErrorPageView {
        return DefaultErrorPageView(this)
    }

    //获取喜欢我的接口
    fun loadLikesMe(isRefresh: Boolean) {
        // pageNum is read once, before the request, so the params carry the page number as of this
        // call. isRefresh true appends one page for load-more; false replaces the whole list and
        // sets the footer to hasMore.
        val mPageNum = pageNum
        val callback: HttpCallback = object : HttpCallback() {
            // A load-more failure only clears isLoading, so the footer can ask again. A first-load
            // failure shows the error page through showNetworkError(0). Nothing runs once the
            // activity is finishing.
            override fun onError(e: String?) {
                super.onError(e)
                if (isFinishing) {
                    return
                }
                if (isRefresh) {
                    isLoading = false
                } else {
                    showNetworkError(0)
                }
            }

            override fun onSuccess(code: Int, msg: String?, info: Array<String?>?) {
                if (isFinishing) {
                    return
                }

                // info[0] holds a JSON object with a "total" count and a "data" array of
                // LikesMeInfoBean rows.
                if (info != null && info.isNotEmpty()) { //有数据时
                    var obj = JSON.parseObject(info[0])
                    if (obj != null) {
                        //with total, title has total with "()"
                        likesMeTotal = obj.getIntValue("total")
                        // Example: total 5 gives the page name followed by "(5)"; total 0 gives
                        // the plain page name.
                        if (likesMeTotal > 0) {
                            titleBar?.titleView?.text =
                                getString(R.string.message_v2_page_name_likes_me) + "(" + likesMeTotal + ")"
                        } else {
                            titleBar?.titleView?.text = getString(R.string.message_v2_page_name_likes_me)
                        }
                        //通过fastJson把data解析为list
                        val likesMeList = JSON.parseArray(obj.getString("data"), LikesMeInfoBean::class.java)
                        // An empty page during load-more marks the footer as having no more pages.
                        // During the first load it shows the error page instead.
                        if (likesMeList == null || likesMeList.isEmpty()) {
                            //底部无数据显示
                            if (isRefresh) {
                                footerAdapter.hasMore = false
                                footerAdapter.notifyDataSetChanged()
                            } else {
                                showNetworkError(0)
                            }
                        } else {
                            //请求成功,展示数据
                            showContent()
                            //有数据
                            if (isRefresh) {
                                if (likesMeList.isNotEmpty()) {
                                    // The safe call means nothing is appended while the adapter's
                                    // list is still null.
                                    likesMeAdapter.likesMeList?.addAll(likesMeList)
                                    likesMeAdapter.notifyDataSetChanged()
                                }
                            } else {
                                // The parsed list is cast to ArrayList and becomes the adapter's
                                // list, which drops any earlier rows.
                                likesMeAdapter.likesMeList = likesMeList as ArrayList<LikesMeInfoBean>
                                likesMeAdapter.notifyDataSetChanged()
                                footerAdapter.hasMore = true
                                footerAdapter.notifyDataSetChanged()
                            }
                            // Only non-empty pages advance the counter, so after an error or an
                            // empty page the same page is asked for again. Example: the first load
                            // sends pageNum 1 and leaves it at 2, so the next load-more asks for
                            // page 2.
                            pageNum++
                        }
                        if (isRefresh) {
                            isLoading = false
                        }
                    } else {
                        // An unparsable first element takes the same path as a network error,
                        // including super.onError.
                        onError("obj ==null")
                    }
                } else {
                    // With no info at all, the footer is left in the "has more" state. A load-more
                    // only releases the guard, as on error: rebinding the footer would ask again.
                    if (isRefresh) {
                        isLoading = false
                    } else {
                        footerAdapter.hasMore = true
                        footerAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // If a put throws, the exception is printed and the request is still sent with the fields
        // added so far.
        val params = JSONObject()
        try {
            params.put("uid", AppSession.instance.uid)
            params.put("token", AppSession.instance.token)
            params.put("mutual", defaultFlag4)
            params.put("pageNum", mPageNum)
            params.put("pageSize", 10)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // JsonResponseCallback wraps the HttpCallback above, and the result arrives in its onError
        // or onSuccess.
        HttpClient.getInstance()
            .postJson("eas/messages/likeme/page/list", params)
            .execute(JsonResponseCallback(callback))
    }

    override fun onCreateHook() {
        // Shows the content state first, then asks for the first page in replace mode.
        showContent()

        //请求数据
        loadLikesMe(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_common_recycler_view
    }

    override fun initContentViews() {
        super.initContentViews()

        //event bus注册
        EventBusHelper.getInstance().register(this)
        // Built for its effect on mRootLayout; the instance is not kept.
        GiftOverlay(this, mRootLayout as ViewGroup)

        val recyclerView =
            findViewByResId(R.id.common_layout_recyclerView) as RecyclerView

        val layoutManager = VirtualLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        val delegateAdapter = DelegateAdapter(layoutManager, true)
        recyclerView.adapter = delegateAdapter

        //填充数据
        val list: MutableList<DelegateAdapter.Adapter<*>> = LinkedList()
        list.add(likesMeAdapter)
        list.add(footerAdapter)
        delegateAdapter.setAdapters(list)
    }

    override fun getTitleResId(): Int {
        return R.string.message_v2_page_name_likes_me
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    /**
     * Also requests a page in replace mode, through the same path as onCreateHook.
     */
    override fun main() {
        super.main()

        //请求数据
        loadLikesMe(false)
    }

    override fun onDestroy() {
        //event bus反注册
        EventBusHelper.getInstance().unregister(this)

        super.onDestroy()
    }

    /**
     * Runs on the main thread; the adapter updates the row whose uid matches event.toUid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent) {
        likesMeAdapter.updateFollowStatus(event.toUid, event.isAttention)
    }

}
