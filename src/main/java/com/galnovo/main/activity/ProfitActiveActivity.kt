/*
 * Builds the profit screen in one pass of main. main sets the title, gives rv_start_present a
 * four-column grid and starts two requests whose callbacks receive this activity: the
 * User.GetGiftCab list for the session user and the history record. It then sets up a three-column
 * CommonRefreshView fed by ProfitDataHelper and loads it. Two views get ProfitClickListener with
 * modes 0 and 1. onDestroy cancels the request tags getGiftCabList, historyRecord and
 * getUserEvaCalc before the base teardown.
 */
package com.galnovo.main.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApi
import callback.HistoryRecordCallback
import app.callback2.PresentCallback
import callback.ProfitClickListener
import callback.ProfitDataHelper
import app.common.StringResolver
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.custom.CommonRefreshView
import com.galnovo.common.http.HttpClient
import com.galnovo.main.adapter.UserEvaCalcAdapter

class ProfitActiveActivity : AbsActivity() {

    var adapter: UserEvaCalcAdapter? = null
    var requested = false

    override fun getLayoutId(): Int {
        return LayoutRes.activity_profit_active
    }

    override fun main() {
        setTitle(StringResolver.getString(StringRes.my_profit))
        findViewById<RecyclerView>(IdRes.rv_start_present).layoutManager = GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
        // liveuid is the signed-in user's uid from AppSession. The second argument is the tag that
        // onDestroy later cancels.
        HttpClient.getInstance().get("User.GetGiftCab", "getGiftCabList")
            .params("liveuid", AppSession.instance.uid)
            .execute(PresentCallback(this))
        UserApi.getHistoryRecord(HistoryRecordCallback(this))
        // The empty layout, layout manager and data helper are all set before initData, so they
        // are in place for the first load.
        findViewById<CommonRefreshView>(IdRes.crv).setEmptyLayoutId(LayoutRes.view_empty)
        findViewById<CommonRefreshView>(IdRes.crv).setLayoutManager(GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false))
        findViewById<CommonRefreshView>(IdRes.crv).setDataHelper(ProfitDataHelper(this))
        findViewById<CommonRefreshView>(IdRes.crv).initData()

        // The end icon uses mode 0 and the more text uses mode 1, both on the same listener type.
        findViewById<ImageView>(IdRes.iv_end).setOnClickListener(ProfitClickListener(this, DEFAULT_INT))
        findViewById<TextView>(IdRes.tv_more).setOnClickListener(ProfitClickListener(this, 1))
    }

    override fun onDestroy() {
        UserApi.cancelRequests("getGiftCabList")
        UserApi.cancelRequests("historyRecord")
        UserApi.cancelRequests("getUserEvaCalc")
        super.onDestroy()
    }


    companion object {
        const val DEFAULT_INT = 0
    }
}
