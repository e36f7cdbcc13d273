/*
 * Lists users with follow and open-profile actions. The list comes from a parcelable list passed
 * in the intent, and the server is asked for it only when the caller had not loaded it already.
 * initContentViews registers for events, binds the views and fills the shared friends list; main()
 * then starts the fetch if one is needed. Adapter callbacks send follow requests or navigate.
 * FollowEvent messages update follow state in the adapter until onDestroy unregisters.
 */
package com.galnovo.main.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FollowAdapter
import app.callback2.AppStateChecker
import app.callback2.FriendsListCallback
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.api.UserApi
import app.res2.AppResources
import app.dialog3.UnfollowTipDialog
import app.event.EventBusHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.FollowEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.main.bean.LikesMeInfoBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FriendsActivity : CommonBaseActivity() {

    /**
     * Built when the activity is constructed. The listener methods run later, on user taps.
     */
    val adapter = FollowAdapter(this, object : FollowAdapter.OnFollowActionListener {
        override fun onFollowClick(view: View, position: Int, likesMe: LikesMeInfoBean) {
            // Mutual likes need confirmation in a dialog before the request; one-way follows are
            // sent straight away. Both paths send the uid, or "" when it is null.
            if (likesMe.likeEachOther) {
                val nickName = likesMe.nickname
                val dialog = UnfollowTipDialog.newInstance(nickName ?: "")
                dialog.setListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        val userId: String = likesMe.uid ?: ""
                        CommonHttpUtil.setAttention(userId, AttentionCallback())
                    }
                })
                dialog.show(this@FriendsActivity.supportFragmentManager, "UnfollowTipDialog")

            } else {

                val userId: String = likesMe.uid ?: ""
                CommonHttpUtil.setAttention(userId, AttentionCallback())
            }
        }

        override fun onItemClick(position: Int, likesMe: LikesMeInfoBean?) {
            val uid = likesMe?.uid
            // Also true when likesMe is null, since null != 1. A chat opens only for non-anchor
            // users while the app is in the foreground; every other case goes to the user home
            // page with a uid that may be null.
            if (likesMe?.isAnchor != 1 && AppStateChecker.isInForeground()) {
                ChatRoomActivity.launchFetchingUser(
                    this@FriendsActivity,
                    uid
                )
            } else {
                AppRouter.navigateToUserHome(uid,false,"FriendsActivity")
            }
        }
    })

    lateinit var recyclerView: RecyclerView
    /**
     * True when the caller passed data already. Then no request is made, and an empty list shows
     * the empty-state views.
     */
    var hadLoadingData: Boolean = false

    lateinit var ivNoFriends: ImageView
    lateinit var tvNoFriends: TextView

    override fun getLayoutId(): Int {
        return AppResources.LayoutRes.activity_friends
    }

    override fun getTitleResId(): Int {
        return AppResources.StringRes.friends
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    /**
     * The same list instance is given to the adapter, so additions made here show up after a
     * notify.
     */
    val friends: ArrayList<LikesMeInfoBean> = ArrayList()
    override fun initContentViews() {
        super.initContentViews()
        EventBusHelper.getInstance().register(this)
        val list = intent.getParcelableArrayListExtra<LikesMeInfoBean>("data")
        hadLoadingData = intent.getBooleanExtra("hadLoadingData",false)
        recyclerView = findViewByResId(AppResources.IdRes.recyclerView)
        ivNoFriends = findViewByResId(AppResources.IdRes.iv_no_friends)
        tvNoFriends = findViewByResId(AppResources.IdRes.tv_no_friends)
        val layoutManager = VirtualLayoutManager(this@FriendsActivity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // A missing or empty extra leaves friends empty.
        if (!list.isNullOrEmpty()) {
            friends.addAll(list)
        }
        adapter.likesMeList = friends
        adapter.notifyDataSetChanged()
        // The empty state appears only when loading already happened. Otherwise the empty list
        // stays visible until the fetch result arrives.
        if(friends.isEmpty() && hadLoadingData){
            ivNoFriends.visibility = View.VISIBLE
            tvNoFriends.visibility = View.VISIBLE
            recyclerView.visibility  =View.GONE
        }
    }

    override fun main() {
        super.main()
        if (!hadLoadingData)
            getLikeList()
    }

    override fun onDestroy() {
        EventBusHelper.getInstance().unregister(this)
        super.onDestroy()
    }

    private fun getLikeList() {
        // Only page 1 is requested. The result is handled by FriendsListCallback with this
        // activity.
        UserApi.getLikeList(1, FriendsListCallback(this))
    }

    /**
     * Delivered on the main thread because the adapter change touches views. Rows are matched by
     * event.toUid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent) {
        adapter.updateFollowStatus(event.toUid, event.isAttention)
    }

}
