/*
 * Drives the "me" tab. initView runs once: it finds every header widget inside the adapter's
 * topAvatarView, attaches the click handlers, registers on the event bus and takes MainActivity's
 * permission requester. onVisible then fetches base info and pushes it into the header widgets and
 * into the adapter's row list, after reordering and filtering the rows. The last result is kept in
 * userBean, and the click handlers read review, vip, agent and auth fields from it. needsRefresh3
 * links onPause to onResume, so a resume reloads the tab only after a pause. onDetach cancels the
 * pending request, unregisters from the bus and releases the picker and the permission helper.
 */
package app.guide

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.bean.UserItemBean
import com.galnovo.common.custom.TextTipLayout
import com.galnovo.common.upload.UploadQnImpl
import com.galnovo.common.utils.DialogUitl
import com.miraro.chatbot.WebViewActivity
import com.galnovo.main.activity.AlbumDetailActivity
import com.galnovo.main.activity.AlbumVideoActivity
import com.galnovo.main.activity.CrmPreloadActivity
import com.galnovo.main.activity.FollowActivity
import com.galnovo.main.activity.HostVerifyBeforeActivity
import com.galnovo.main.activity.LikesMeActivity
import com.galnovo.main.activity.MainActivity
import com.galnovo.main.activity.MyFeedsActivity
import com.galnovo.main.activity.PersonalInformationActivityV2
import com.galnovo.main.activity.PrivateAlbumActivity
import com.galnovo.main.activity.SettingActivity
import com.galnovo.main.activity.VisitorsActivityV2
import com.galnovo.main.activity.VisitorsV2VipRechargeActivity
import com.galnovo.main.adapter.MainMeV3Adapter
import com.galnovo.main.bean.MainMeCommonDisplayInfoBean
import com.galnovo.main.bean.MainMeUserBean
import com.galnovo.main.custom.BananaView
import com.galnovo.main.guide.BaseInfoRefreshEvent
import com.galnovo.main.guide.SuccessRetakeVideoEvent
import app.res2.AppResources
import app.res3.AppSession
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.common.ImagePicker
import app.common.StringResolver
import app.common.ViewHelper
import app.stats.EventTracker
import app.api.UserApi
import app.chat.VipUtils
import app.chatroom.ChatEventUtil
import app.click.ConfigFlags
import app.dialog2.ShareDialog
import app.image.ImageLoader
import camera.FileCallback
import app.callback.ResultCallback
import app.event.EventBusHelper
import app.util.ProcessResultUtil
import app.stats.event.AnalyticsEvent2
import app.stats.event.ClickEvent
import app.stats.event.SpmEvent
import model.UploadItem
import model.Uploader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The "me" tab: profile fields in the adapter's top view above a list of menu rows, reloaded from
 * getNewBaseInfo when visible, on resume after a pause, and on BaseInfoRefreshEvent posts.
 */
class MainMeViewHolder(context: Context, parentView: ViewGroup) : BaseHomeView(context, parentView) {

    /**
     * Set by onPause and cleared at the end of every onResume, so onResume reloads only when a
     * pause came before it and the inherited needsRefresh flag is also true.
     */
    var needsRefresh3: Boolean = false
    /**
     * Built in initView, and its topAvatarView holds every header widget below, so it must exist
     * before any of those lateinit views are looked up.
     */
    lateinit var adapter: MainMeV3Adapter
    lateinit var recyclerView: RecyclerView
    lateinit var avatar: ImageView
    lateinit var infoCompletionProgressBar: BananaView
    lateinit var tipsLayout: TextTipLayout
    lateinit var nickName: TextView
    lateinit var ageArea: LinearLayout
    lateinit var ageLogo: ImageView
    lateinit var age: TextView
    lateinit var editButton: ImageView
    lateinit var previewButton: ImageView
    lateinit var idText: TextView
    lateinit var copyButton: ImageView
    lateinit var signature: TextView
    lateinit var vipArea: LinearLayout

    lateinit var vipAreaIcon: ImageView
    lateinit var vipAreaTitle: TextView
    lateinit var certificationIcon: ImageView
    lateinit var follows: TextView
    lateinit var fans: TextView
    lateinit var recentlyAddFans: TextView
    /**
     * Holds the last non-null result of getNewBaseInfo and stays null until the first load
     * succeeds, which is why the click handlers read it through safe calls.
     */
    var userBean: MainMeUserBean? = null
    /**
     * Image picker whose FileCallback starts the avatar upload; it is created in initView and
     * released in onDetach.
     */
    var activityHelper: ImagePicker? = null
    lateinit var avatarBlurBg: ImageView
    /**
     * Created on the first picked file and reused for every later upload.
     */
    var uploader: Uploader? = null
    lateinit var avatarUnderReviewTips: TextView
    lateinit var onLineArea: FrameLayout
    lateinit var llShowOnline: LinearLayout
    lateinit var llCloseOnline: LinearLayout
    lateinit var ivCloseOnline: ImageView
    lateinit var ivShowOnline: ImageView
    /**
     * A new loading dialog is created and shown for each picked file, replacing any earlier
     * reference.
     */
    var progressDialog: Dialog? = null
    /**
     * Taken from MainActivity's permissionRequester in initView. While it is null, rows 13, 14 and
     * 4 return without doing anything.
     */
    var presenter: ProcessResultUtil? = null

    override fun onDetach() {
        //取消网络请求
        UserApi.cancelRequests("getNewBaseInfo")
        // Unregistering stops BaseInfoRefreshEvent posts from triggering reloads after detach.
        EventBusHelper.getInstance().unregister(this)
        // Safe calls let detach run even if initView never created these helpers.
        presenter?.release()
        activityHelper?.let {
            it.release()
        }

    }

    override fun onPause() {
        // Only records that a pause happened; the reload itself is left to onResume.
        needsRefresh3 = true
    }

    /**
     * Delivered on the main thread. Each BaseInfoRefreshEvent posted while the registration from
     * initView is active reloads the tab exactly as onVisible does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadNewData(info: BaseInfoRefreshEvent) {
        onVisible()
    }

    override fun onVisible() {
        // The request is asynchronous and the widgets change only inside the callback. A null
        // result leaves the screen as it was. Results reach lateinit views, so initView must have
        // run first.
        UserApi.getNewBaseInfo(object : ResultCallback<MainMeUserBean>() {
            override fun onResult(data: MainMeUserBean?) {
                val userInfo = data
                if (null != userInfo) {
                    userBean = userInfo
                    val openOnline = ConfigFlags.isOnlineEnabled()
                    // When the flag is on, onLineStatus 3 shows the show row and 0 shows the close
                    // row. Any other value leaves both rows as they were; initView hides both at
                    // the start.
                    if (openOnline) {
                        onLineArea.visibility = VISIBLE
                        if (3 == (userInfo.onLineStatus)) {
                            llShowOnline.visibility = VISIBLE
                            llCloseOnline.visibility = GONE
                        } else if (0 == (userInfo.onLineStatus)) {
                            llShowOnline.visibility = GONE
                            llCloseOnline.visibility = VISIBLE
                        }
                    } else {
                        onLineArea.visibility = GONE
                        llShowOnline.visibility = GONE
                        llCloseOnline.visibility = GONE
                    }
                    // With avatarReviewStatus 1 the review tip is shown and the pending
                    // underReviewAvatar is used if it is non-empty; otherwise avatarThumb is used.
                    // In each branch the same URL feeds both the avatar view and the drawable
                    // target.
                    if (1 == userInfo.avatarReviewStatus) {
                        avatarUnderReviewTips.visibility = VISIBLE
                        if (!TextUtils.isEmpty(userInfo.underReviewAvatar)) {

                            ImageLoader.loadImageWithDefaultPlaceholder(
                                mContext,
                                userInfo.underReviewAvatar,
                                avatar
                            )
                            // A separate target object, holding this view holder, receives the
                            // drawable for the same URL. The target class differs in each of the
                            // three branches.
                            ImageLoader.loadDrawable(
                                mContext,
                                userInfo.underReviewAvatar,
                                AvatarBlurTarget(this@MainMeViewHolder)
                            )
                        } else {
                            ImageLoader.loadImageWithDefaultPlaceholder(
                                mContext,
                                userInfo.avatarThumb,
                                avatar
                            )
                            ImageLoader.loadDrawable(
                                mContext,
                                userInfo.avatarThumb,
                                UnderReviewThumbBlurTarget(this@MainMeViewHolder)
                            )
                        }
                    } else {
                        avatarUnderReviewTips.visibility = GONE
                        ImageLoader.loadImageWithDefaultPlaceholder(
                            mContext,
                            userInfo.avatarThumb,
                            avatar
                        )
                        ImageLoader.loadDrawable(
                            mContext,
                            userInfo.avatarThumb,
                            AvatarThumbBlurTarget(this@MainMeViewHolder)
                        )
                    }

                    // speed is read as a percentage. For example, speed 65 gives progress 0.65 and
                    // the tip "65%".
                    infoCompletionProgressBar.setProgress(userInfo.speed.toFloat() / 100)
                    tipsLayout.setProgressTips("${userInfo.speed}%")
                    tipsLayout.updateDirection("left")

                    // A null birthday is passed on as an empty string. An age of 0 hides the whole
                    // age area.
                    val userAge = AppSession.getAge(userInfo.birthday ?: "")
                    nickName.text = userInfo.userNiceName
                    // sex 2 turns on the selected state of both the age area and its logo; any
                    // other value clears it.
                    ageArea.isSelected = 2 == userInfo.sex
                    ageLogo.isSelected = 2 == userInfo.sex
                    if (userAge != 0) {
                        ageArea.visibility = VISIBLE
                        age.text = "$userAge"
                    } else {
                        ageArea.visibility = GONE
                    }
                    // A null or empty signature shows the placeholder string instead.
                    if (!TextUtils.isEmpty(userInfo.signature)) {
                        signature.text = userInfo.signature
                    } else {
                        signature.text =
                            StringResolver.getString(AppResources.StringRes.empty_signature_tips)
                    }
                    idText.text = "ID: " + userInfo.id
                    vipAreaIcon.isSelected = userInfo.isVip
                    vipArea.isSelected = userInfo.isVip
                    vipAreaTitle.text =
                        StringResolver.getString(if (userInfo.isVip) AppResources.StringRes.noble_vip else AppResources.StringRes.become_vip)
                    // A new listener object is attached on every load.
                    vipArea.setOnClickListener(VipAreaClickListener(this@MainMeViewHolder))

                    // Only auth 2 shows the certification icon.
                    certificationIcon.visibility = if (2 == userInfo.auth) VISIBLE else GONE
                    follows.text = "${userInfo.follows}"
                    fans.text = "${userInfo.fans}"
                    // Only a positive newfans count is shown, with a plus sign: 5 gives "+5",
                    // while 0 or a negative value clears the text.
                    recentlyAddFans.text = if (userInfo.newfans > 0) "+${userInfo.newfans}" else ""

                    // Move the task (9) and proxy (10) rows right after the profit row (3)
                    var moveRowIndex1 = -1
                    var tempItemBean2: UserItemBean? = null
                    var moveRowIndex2 = -1
                    var tempItemBean3: UserItemBean? = null
                    // Each scan keeps the last matching index, so if an id appears twice the later
                    // row wins. crmProfitRowIndex is only checked against -1 and is never used as
                    // a position.
                    var crmProfitRowIndex = -1
                    userInfo.list.forEachIndexed { index, item ->
                        if (item.id == 3) {
                            crmProfitRowIndex = index
                        }
                    }

                    userInfo.list.forEachIndexed { index, item ->
                        if (item.id == 9) {
                            moveRowIndex1 = index
                        }
                    }
                    if (moveRowIndex1 != -1){
                        tempItemBean2 = userInfo.list[moveRowIndex1]
                    }

                    userInfo.list.forEachIndexed { index, item ->
                        if (item.id == 10) {
                            moveRowIndex2 = index
                        }
                    }
                    if (moveRowIndex2 != -1){
                        tempItemBean3 = userInfo.list[moveRowIndex2]
                    }

                    // Row 10 is moved first and row 9 second, each inserted right after the last
                    // id-3 row, so 9 ends up ahead of 10. Example: [1, 9, 3, 10, 6] becomes [1, 9,
                    // 3, 10, 6] after the first move and [1, 3, 9, 10, 6] after the second.
                    // indexOfLast is recomputed after each removal because removing a row shifts
                    // the indexes.
                    if (tempItemBean3 != null && crmProfitRowIndex != -1){
                        userInfo.list.remove(tempItemBean3)
                        userInfo.list.add(userInfo.list.indexOfLast { it.id == 3 } + 1, tempItemBean3)
                    }
                    if (tempItemBean2 != null && crmProfitRowIndex != -1){
                        userInfo.list.remove(tempItemBean2)
                        userInfo.list.add(userInfo.list.indexOfLast { it.id == 3 } + 1, tempItemBean2)
                    }

                    // userInfo is the same object stored in userBean, so the reordering above also
                    // shows in userBean.list.
                    adapter.userBean = userInfo
                    val showList = userInfo.list
                    var tempInfoList: MutableList<UserItemBean> = mutableListOf()
                    // Items with id 2 and 7 are not shown
                    showList.forEach {
                        if (it.id != 2 && it.id != 7) {
                            tempInfoList.add(it)
                        }
                    }
                    // The adapter gets its own ArrayList, and notifyDataSetChanged rebinds every
                    // row, including the header.
                    adapter.userItems = ArrayList(tempInfoList)
                    adapter.notifyDataSetChanged()

                }
            }
        })
    }




    override fun onResume() {
        // Both flags must be true. A resume with no pause before it, such as the first one, does
        // not reload.
        if(needsRefresh && needsRefresh3){
            onVisible()
        }
        // Cleared on every resume, whether or not a reload happened.
        needsRefresh3 = false
    }

    override fun getLayoutId(): Int {
        return AppResources.LayoutRes.view_main_me
    }

        override fun initView() {
        contentView.isFocusableInTouchMode = true
        // The cast requires the context to be a FragmentActivity and throws otherwise.
        activityHelper =
            ImagePicker(mContext as FragmentActivity)
        // Only onSuccess acts, and beforeCamera is empty.
        activityHelper!!.listener = object : FileCallback {
            override fun beforeCamera() {}
            override fun onSuccess(f: File?) {
                progressDialog = DialogUitl.createLoadingDialog(mContext)
                progressDialog!!.show()
                if (uploader == null) uploader =
                    UploadQnImpl(mContext)
                val uploadItems = ArrayList<UploadItem>()
                uploadItems.add(UploadItem(f))
                // The picked file is uploaded as a one-item list. The listener's second argument
                // is 1 here and 0 in the avatar's camera or album dialog.
                uploader?.upload(
                    uploadItems,
                    true,
                    AvatarSelectListener(this@MainMeViewHolder, 1)
                )
            }
        }
        recyclerView = findViewById(AppResources.IdRes.recyclerView) as RecyclerView
        recyclerView.setHasFixedSize(true)
        // A vertical, non-reversed list. The header and the menu rows are all items of this one
        // adapter.
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        adapter = MainMeV3Adapter(mContext)
        recyclerView.adapter = adapter
        // All header widgets are looked up in the adapter's topAvatarView, not in contentView.
        avatar = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_avatar)
        avatarBlurBg = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_avatar_blur_bg)
        avatarUnderReviewTips = adapter.topAvatarView.findViewById(AppResources.IdRes.avatar_under_review_tips)
        infoCompletionProgressBar = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_info_completion_progressBar)
        tipsLayout = adapter.topAvatarView.findViewById(AppResources.IdRes.tipslayout)
        nickName = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_nick_name)
        ageArea = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_age_area)
        ageLogo = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_age_logo)
        age = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_age)
        editButton = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_info_edit_button)
        previewButton = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_info_preview_button)
        idText = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_id)
        copyButton = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_copy)
        signature = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_signature)
        vipArea = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_vip_area)
        vipAreaIcon = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_vip_area_icon)
        vipAreaTitle = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_vip_area_title)
        certificationIcon = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_certification_icon)
        follows = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_follow_number)
        fans = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_fans_number)
        recentlyAddFans = adapter.topAvatarView.findViewById(AppResources.IdRes.main_me_v4_top_avatar_item_recently_add_fans_number)

        onLineArea = adapter.topAvatarView.findViewById(AppResources.IdRes.online_status_container)
        llShowOnline = adapter.topAvatarView.findViewById(AppResources.IdRes.ll_show_online)
        llCloseOnline = adapter.topAvatarView.findViewById(AppResources.IdRes.ll_close_online)
        ivCloseOnline = adapter.topAvatarView.findViewById(AppResources.IdRes.iv_close_online)
        ivShowOnline = adapter.topAvatarView.findViewById(AppResources.IdRes.iv_show_online)
        // Both online rows start hidden until onVisible picks one from onLineStatus.
        llShowOnline.visibility = GONE
        llCloseOnline.visibility = GONE
        val followArea =adapter.topAvatarView.findViewById<View>(AppResources.IdRes.main_me_v4_top_avatar_item_follow_area)
        // Opens FollowActivity with the current user's uid as "toUid", using a plain
        // startActivity. requestCode is read but not passed on.
        followArea.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                val current = mContext
                val toUid = AppSession.getInstance().uid
                val requestCode = FollowActivity.requestCode
                val intent = Intent(current, FollowActivity::class.java)
                intent.putExtra("toUid", toUid)
                current.startActivity(intent)
            }
        })
        adapter.topAvatarView.findViewById<View>(AppResources.IdRes.main_me_v4_top_avatar_item_fans_area).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // This VIP check uses VipUtils.isVip2(), while row 15 below uses userBean.isVip.
                if (VipUtils.isVip2()) {
                    val intent = Intent(mContext, LikesMeActivity::class.java)
                    mContext.startActivity(intent)
                } else {
                    AppRouter.navigateToVip("me_BecomeVIP", 1)
                }
            }
        })
        // The index argument tells the shared listener class which action was tapped: 0 for show
        // online, 1 for close online, 2 for copy below.
        ivShowOnline.setOnClickListener(OnActionClickListener(this, 0))
        ivCloseOnline.setOnClickListener(OnActionClickListener(this, 1))
        avatar.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // Taps do nothing while avatarReviewStatus is 1. A null bean or null status counts
                // as not under review. The tracking event is sent for both VIP and non-VIP taps.
                if(null == userBean?.avatarReviewStatus || 1 != userBean?.avatarReviewStatus) {
                    if (VipUtils.isVip2()) {
                        DialogUitl.showListDialog(
                            mContext,
                            arrayOf(
                                AppResources.StringRes.camera,
                                AppResources.StringRes.alumb
                            ), true, AvatarSelectListener(this@MainMeViewHolder, 0)
                        )
                    } else {
                        AppRouter.navigateToVip("me_BecomeVIP", 4)
                    }

                    val spmEvent = SpmEvent("01010050203", null)
                    spmEvent.biz_action = "ClickSPM"
                    spmEvent.data["Button_Name"] = "Icon"
                    EventTracker.buildAndEnqueue(spmEvent)
                }
            }
        })

        // Enlarges the copy button's hit area by 20 before its listener is set.
        ViewHelper.expandTouchArea(copyButton, 20)
        copyButton.setOnClickListener(OnActionClickListener(this, 2))
        // Sends a tracking event and a Firebase event, then opens PersonalInformationActivityV2.
        editButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                val spmEvent = SpmEvent("01010050201", null)
                spmEvent.biz_action = "ClickSPM"
                spmEvent.data["Button_Name"] = "EditInfo"
                EventTracker.buildAndEnqueue(spmEvent)

                val firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(
                    mContext
                )
                firebaseAnalytics.logEvent("fire_person_click_edit", null)
                val intent = Intent(mContext, PersonalInformationActivityV2::class.java)
                mContext.startActivity(intent)
            }
        })
        previewButton.setOnClickListener(PreviewClickListener())
        // Rows and header items call back through this listener, and each method turns a tap into
        // a screen launch.
        adapter.actionListener = object : MainMeV3Adapter.MainMeActionListener {
            override fun onHeaderClick() {
                // The header click always opens PrivateAlbumActivity, with no check on userBean.
                mContext.startActivity(Intent(mContext, PrivateAlbumActivity::class.java))
            }

            override fun onLiveShareClick() {
                val mActive = mContext
                // The cast below requires the host to be MainActivity, because the dialog is shown
                // on its supportFragmentManager.
                if (null == mActive) return
                val userName = AppSession.getInstance().user.userNiceName
                val shareDialog = ShareDialog()
                val bundle = Bundle()
                bundle.putString("userName", userName)
                shareDialog.setArguments(bundle)
                shareDialog.show((mActive as MainActivity)!!.supportFragmentManager, "ShareDialog")
            }


            override fun onUserItemClick(data: UserItemBean) {
                // A non-empty href takes priority: any row that has one opens WebViewActivity
                // without a title, whatever its id.
                if (!TextUtils.isEmpty(data.href)) {
                    val current = mContext
                    val href = data.href
                    val requestCode = WebViewActivity.requestCode
                    val intent = Intent(current, WebViewActivity::class.java)
                    intent.putExtra("url", href)
                    intent.putExtra("hasTitle", false)
                    current.startActivity(intent)
                } else
                    when (data.id) {
                        1 -> {
                            ChatEventUtil.postEvent("01010050301",18)
                            //充值
                            FirebaseAnalytics.getInstance(mContext)
                                .logEvent("fire_mine_recharge", null)
                            AppRouter.navigateToCoinCharge("me_AddCoins")
                        }

                        2 -> {
                            ChatEventUtil.postEvent("01010050401",18)
                            //尊贵vip
                            FirebaseAnalytics.getInstance(mContext)
                                .logEvent("fire_mine_vip", null)
                            AppRouter.navigateToVip("me_BecomeVIP", 0)
                        }

                        6 -> {
                            //设置
                            EventTracker.buildAndEnqueue(
                                ClickEvent("01010050102",18)
                            )
                            val intent = Intent(mContext, SettingActivity::class.java)
                            // agentstatus is passed as is, so it is null when no data has loaded
                            // yet.
                            intent.putExtra("isApplyAgentShow", userBean?.agentstatus)
                            mContext.startActivity(intent)
                        }

                        // These three ids share one request for storage, camera and audio
                        // permissions. The row id goes into the callback so it can tell them
                        // apart.
                        13, 14, 4 -> {
                            val id1 = data.id
                            if (presenter == null) return
                            presenter?.requestPermissions(
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO
                                ),
                                PermissionResultCallback(id1, this@MainMeViewHolder)
                            )
                        }

                        15 -> {
                            val spmEvent = SpmEvent("01010050501", null)
                            spmEvent.biz_action = "ClickSPM"
                            spmEvent.data["Button_Name"] = "VisitMe"
                            EventTracker.buildAndEnqueue(spmEvent)

                            // A null userBean counts as non-VIP and opens the VIP recharge page.
                            if (userBean?.isVip == true) {
                                mContext.startActivity(Intent(mContext, VisitorsActivityV2::class.java))
                            } else {
                                mContext.startActivity(Intent(mContext, VisitorsV2VipRechargeActivity::class.java))
                            }
                        }

                        // Rows 3, 9 and 10 all open CrmPreloadActivity and differ only in the
                        // "type" extra.
                        3 -> {
                            val intent = Intent(mContext, CrmPreloadActivity::class.java)
                            intent.putExtra("type", "crm_profit")
                            mContext.startActivity(intent)
                        }

                        8 -> {
                            // Only isUserauth exactly 1 acts; any other value, including null,
                            // does nothing. SuccessRetakeVideoEvent is posted before the verify
                            // screen starts with verifyStatus "2".
                            if(null !=userBean?.isUserauth && 1 == userBean?.isUserauth) {
                                EventBusHelper.getInstance().post(SuccessRetakeVideoEvent())
                                val reverifyIntent =
                                    Intent(mContext, HostVerifyBeforeActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("verifyStatus", "2")
                                reverifyIntent.putExtras(bundle)
                                mContext.startActivity(reverifyIntent)
                            }
                        }

                        9 -> {

                            val intent = Intent(mContext, CrmPreloadActivity::class.java)
                            intent.putExtra("type", "crm_task")
                            mContext.startActivity(intent)
                        }


                        10 -> {
                            val intent = Intent(mContext, CrmPreloadActivity::class.java)
                            intent.putExtra("type", "crm_proxy")
                            mContext.startActivity(intent)
                        }

                        11 -> {
                            val spmEvent = SpmEvent("01010050502", null)
                            spmEvent.biz_action = "ClickSPM"
                            spmEvent.data["Button_Name"] = "MeFeed"
                            EventTracker.buildAndEnqueue(spmEvent)
                            mContext.startActivity(Intent(mContext, MyFeedsActivity::class.java))
                        }
                    }
            }

            override fun onCommonDisplayInfoClick(data: MainMeCommonDisplayInfoBean) {
                var intent: Intent? = null
                // Type 1 opens the album image screen and type 2 the album video screen. Any other
                // type leaves intent null, so nothing starts.
                when (data.type) {
                    1 -> {
                        val intent1 = Intent(mContext, AlbumDetailActivity::class.java)
                        intent1.putExtra("imgPath", data.thumb)
                        intent1.putExtra("id", data.id)
                        intent = intent1
                    }

                    2 -> {
                        val intent2 = Intent(mContext, AlbumVideoActivity::class.java)
                        intent2.putExtra("id", data.id)
                        intent2.putExtra("uid", data.uid)
                        intent2.putExtra("href", data.href)
                        intent = intent2
                    }
                }
                intent?.let { mContext.startActivity(it) }
            }
        }
        // The isRegistered check stops a second registration if initView runs again. Registration
        // is undone in onDetach.
        EventBusHelper.getInstance().let {
            if (!it.isRegistered(this)) {
                it.register(this)
            }
        }
        val current = mContext
        if (current != null) {
            // The cast requires MainActivity as the host, as in onLiveShareClick.
            presenter = (current as MainActivity).permissionRequester
        }
        // This tracking event is enqueued once for each initView call.
        EventTracker.buildAndEnqueue(
            AnalyticsEvent2("01010050000", "", "", "", "", 21)
        )
    }

    /**
     * This nested class keeps no reference to the view holder. It reads the uid from AppSession
     * when clicked and opens the current user's own home page.
     */
    class PreviewClickListener : DebouncedClickListener() {
        override fun onNoDoubleClick(view: View?) {
            val builder = SpmEvent("01010050204", null)
            builder.biz_action = "ClickSPM"
            builder.data["Button_Name"] = "ViewInfo"
            EventTracker.buildAndEnqueue(builder)
            val uid = AppSession.getInstance().uid
            AppRouter.navigateToUserHome(uid, true, "MainMeViewHolderV3")
        }
    }
}
