/*
 * Shows the match tab. It fetches the match setting when this view needs refreshing and the parent
 * page is shown. It then adds either a countdown fragment or the main match fragment to the
 * container frame. pageState tracks the request, so setNeedsRefresh and the MainActivityReadyEvent
 * handler fetch again after a failure but start nothing while a request is in flight. The view
 * registers on the event bus in initView and unregisters in onDetach; initView also fetches at
 * once if the parent was already shown.
 */
package app.guide

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.api.UserApi
import app.event.EventBusHelper
import app.common.AppRouter
import app.stats.event.AnalyticsEvent2
import app.match.MatchCountdownFragment
import app.match.MatchMainFragment
import app.res2.AppResources
import app.stats.EventTracker
import callbacks.BundleBuilder
import com.alibaba.fastjson.JSON
import com.galnovo.common.custom.EdithLoadingView
import com.galnovo.common.event.MainActivityReadyEvent
import com.galnovo.common.event.MainMatchShow
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.bean.MatchV3SettingBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchSettingPanel(context: Context, parent: ViewGroup, private var isParentShowed: Boolean) :
    BaseHomeView(context, parent) {

    // -1-尚未请求 0-接口请求尚未尚未成功 1-请求接口结果结束，成功返回匹配配置 2-请求接口结果结束，失败
    private var pageState = -1

    override fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
        "setShowed:".plus(needsRefresh)
        // MainMatchShow is posted on every call, true or false, before any state is checked.
        EventBusHelper.getInstance().post(MainMatchShow(needsRefresh))
        // State 0 matches neither branch, so a call while a request is in flight starts no second
        // one. State 1 with matchSettingFragment still null fetches again; this happens after a
        // closed match, which created only the countdown fragment.
        if (needsRefresh && isParentShowed) {
            if (pageState == -1 || pageState == 2) {
                //init..
                loadMatchSetting()
            } else if (pageState == 1 && matchSettingFragment == null) {
                //匹配设置请求成功，但matchSettingFragment尚未赋值
                //现在进行赋值&初始化
                loadMatchSetting()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParentPageReady(event: MainActivityReadyEvent) {
        "onParentPageReady isShowed=".plus(needsRefresh)
        // Recorded so that later setNeedsRefresh calls may fetch.
        isParentShowed = true
        if (needsRefresh) {
            //init..
            if (pageState == -1) {
                loadMatchSetting()
            } else if (pageState == 2) {
                //匹配设置请求失败，此处重试.
                loadMatchSetting()
            } else if (pageState == 1 && matchSettingFragment == null) {
                //匹配设置请求成功，但matchSettingFragment尚未赋值
                //现在进行赋值&初始化
                loadMatchSetting()
            }
        }
    }

    override fun getLayoutId(): Int {
        return AppResources.LayoutRes.view_main_match_v3
    }

    private lateinit var loadingView: EdithLoadingView

    override fun initView() {
        EventBusHelper.getInstance().register(this)
        EventTracker.buildAndEnqueue(
            AnalyticsEvent2("01010110000","","","","",21)
        )
        // Must be assigned before loadMatchSetting runs, because onSuccess hides this lateinit
        // view.
        loadingView = findViewById(AppResources.IdRes.main_match_v3_view_loadingView) as EdithLoadingView
        if (isParentShowed) {
            loadMatchSetting()
        }
    }

    /**
     * Kept so a later reply can check isAdded and skip adding a second fragment of the same kind.
     */
    private var matchSettingFragment: MatchMainFragment? = null
    private var countdownFragment: MatchCountdownFragment? = null

    override fun onDetach() {
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * State 0 marks the request as in flight. A nonzero code or empty info sets state 2 below, so
     * either handler may request again.
     */
    fun loadMatchSetting() {
        pageState = 0
        UserApi.getMatchSetting(object : HttpCallback() {


            override fun onError(msg: String?) {
                super.onError(msg)
                pageState = 2
            }

            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                // A reply reaching a finishing activity is dropped and leaves state 0, so neither
                // handler will fetch again for this view.
                if ((context as AppCompatActivity).isFinishing) {
                    return
                }
                if (code != 0) {
                    pageState = 2
                    return
                }
                if (info.isNullOrEmpty() || TextUtils.isEmpty(info[0])) {
                    pageState = 2
                    return
                }
                // State 1 is set before the JSON is parsed, so the parse and the fragment work run
                // with the request already marked as succeeded.
                pageState = 1
                val matchSetting = JSON.parseObject(info[0], MatchV3SettingBean::class.java)
                loadingView.visibility = View.GONE
                //fragment已添加时不再重复创建
                if (!matchSetting.is_open.equals(1)) {
                    if (countdownFragment?.isAdded != true) {
                        val x2 = MatchCountdownFragment()
                        // All countdown arguments are strings: a missing open_time_desc becomes ""
                        // and missing timer values become "0".
                        val bundle = BundleBuilder.bundleOf(
                            "startTime",
                            "${matchSetting.open_time_desc ?: ""}",
                            "countDownTime",
                            "${matchSetting.timer_left_seconds ?: 0}"
                        )
                        bundle.putString("durationSeconds", "${matchSetting.duration_seconds ?: 0}")
                        x2.setArguments(bundle)
                        AppRouter.addFragmentToContainer(
                            context as AppCompatActivity,
                            x2,
                            AppResources.IdRes.main_match_v3_view_container_frame
                        )
                        countdownFragment = x2
                    }
                } else {
                    if (matchSettingFragment?.isAdded != true) {
                        val fragment = MatchMainFragment()
                        val bundle = Bundle()
                        // The whole parsed setting is passed to MatchMainFragment as a Parcelable
                        // under MATCH_SETTING.
                        bundle.putParcelable("MATCH_SETTING", matchSetting)
                        fragment.setArguments(bundle)
                        AppRouter.addFragmentToContainer(
                            context as AppCompatActivity,
                            fragment,
                            AppResources.IdRes.main_match_v3_view_container_frame
                        )

                        matchSettingFragment = fragment
                    }
                }

            }
        })
    }
}
