/*
 * Drives a screen with two user slots that each have a call button, filled from the users list. On
 * creation it styles the name and status views, attaches close and call listeners, posts a
 * Home.GetHotAnchor request with the session uid, the liveUid extra and the stored country code,
 * and logs a view event. A call click goes through requestVideoPermissions, which checks the slot
 * index against users and hands a four-permission request to a RecommendPermissionCallback built
 * from this activity and that index. openUserVideo picks between the video screen and the user's
 * home page.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.UserBean
import com.galnovo.common.http.HttpClient
import com.galnovo.main.bean.MainPageBean

import app.common.AppHelper
import app.common.AppPrefs
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.common.DensityUtil
import app.common.FontUtils
import app.res2.ColorRes
import app.res2.LayoutRes
import res.ViewIds
import app.res3.AppSession
import app.stats.EventTracker
import app.callback2.FinishClickListener
import app.callback2.RecommendCallback
import app.callback2.RecommendPermissionCallback
import app.util.ProcessResultUtil
import ixvotro.AnchorCallLauncher
import app.stats.event.AnalyticsEvent
import app.stats.event.ClickEvent

@Route(path = "/main/RecommendDialogActivity")
class RecommendDialogActivity : CommonBaseActivity() {

    /**
     * Set from the "liveUid" intent extra in initContentViews and sent as the liveid request
     * parameter; it stays null when the extra is absent.
     */
    var liveUid: String? = null
    /**
     * Slot one reads users[0] and slot two reads users[1]; each read is guarded by a size check,
     * so a short list makes the matching click do nothing.
     */
    val users = ArrayList<UserBean>()

    /**
     * Assigned in initContentViews before the call listeners are attached; requestVideoPermissions
     * dereferences it, so calling that method earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mProcessResultUtil: ProcessResultUtil
    lateinit var callPageTracker: AnchorCallLauncher
    companion object {
        @JvmStatic
        fun requestVideoPermissions(activity: RecommendDialogActivity, index: Int) {
            // The index is zero-based: with one user, index 0 passes (1 > 1 is false) and index 1
            // returns (2 > 1), so an empty slot logs nothing and requests nothing.
            if (index + 1 > activity.users.size) {
                return
            }
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            firebaseAnalytics.logEvent("fire_profile_click_video", null)
            // The callback is given both the activity and the index, so the code that handles the
            // permission result can find the chosen user again in users.
            activity.mProcessResultUtil.requestPermissions(
                arrayOf<String>(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO"
                ),
                RecommendPermissionCallback(activity, index)
            )
        }

        // Without video auth the user's page is opened instead of the video screen
        @JvmStatic
        fun openUserVideo(activity: RecommendDialogActivity, anchorInfo: MainPageBean) {
            val videoAuth = anchorInfo.videoAuth
            if (videoAuth == null || videoAuth.isEmpty()) {
                AppRouter.navigateToUserHome(anchorInfo.id, false, "RecommendDialogActivity")
            } else {
                val intent = Intent(activity, UserVideoActivity::class.java)
                // The whole MainPageBean goes into the extra, so it has to be a type an Intent
                // extra can hold.
                intent.putExtra("UserVideoActivity_key", anchorInfo)
                activity.startActivity(intent)
            }
        }
    }

    override fun initContentViews() {
        super.initContentViews()
        mProcessResultUtil = ProcessResultUtil(this)
        callPageTracker = AnchorCallLauncher(this, "screen_profile_video_call", "recommend_Popup")
        FontUtils.applyFontForWeight(findViewById<TextView>(ViewIds.tvNameOne), 2)
        FontUtils.applyFontForWeight(findViewById<TextView>(ViewIds.tvNameTwo), 2)
        AppHelper.setRoundedBackground(findViewById<LinearLayout>(ViewIds.llUserStatusOne), DensityUtil.dp(10).toFloat(), getColor(ColorRes.oye_black_bg_33))
        AppHelper.setRoundedBackground(findViewById<LinearLayout>(ViewIds.llUserStatusTwo), DensityUtil.dp(10).toFloat(), getColor(ColorRes.oye_black_bg_33))
        findViewById<ImageView>(ViewIds.ivClose).setOnClickListener(FinishClickListener(this, 0))
        findViewById<View>(ViewIds.view).setOnClickListener(FinishClickListener(this, 1))
        findViewById<View>(ViewIds.viewCallOne).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The permission request runs before this slot's size check; that is harmless
                // because requestVideoPermissions repeats the check, and only the click event
                // below is skipped when slot one is empty.
                requestVideoPermissions(this@RecommendDialogActivity, 0)

                if (1 > users.size) {
                    return
                }
                val clickEventTracker = ClickEvent("01010180102", users[0].id, 14)
                EventTracker.buildAndEnqueue(clickEventTracker)
            }
        })
        findViewById<View>(ViewIds.viewCallTwo).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Same order as slot one, but at least two users are needed before users[1] is
                // read.
                requestVideoPermissions(this@RecommendDialogActivity, 1)

                if (2 > users.size) {
                    return
                }
                val clickEventTracker = ClickEvent("01010180202", users[1].id, 14)
                EventTracker.buildAndEnqueue(clickEventTracker)
            }
        })
        // Read before the request is built, because liveUid is one of its parameters.
        liveUid = intent.getStringExtra("liveUid")
        val countryCode = AppPrefs.getInstance().prefs.getString("country_code", "")
        // The response is handled by a RecommendCallback holding this activity; the country code
        // falls back to the preference default when none is stored.
        HttpClient.getInstance().post("Home.GetHotAnchor", "getHotAnchor")
            .params("uid", AppSession.getInstance().uid)
            .params("liveid", liveUid)
            .params("country_code", countryCode)
            .execute(RecommendCallback(this))
        val analyticsEvent = AnalyticsEvent("01010180000", "", "", "", "", 21)
        EventTracker.buildAndEnqueue(analyticsEvent)
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_recommend_dialog
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onDestroy() {
        super.onDestroy()
    }
}
