package com.galnovo.main.activity

import androidx.recyclerview.widget.LinearLayoutManager
import app.api.UserApi
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.adapter.RefreshAdapter
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.FollowBean
import com.galnovo.common.custom.CommonRefreshView
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.R
import com.galnovo.main.adapter.FollowAdapter

/** The users someone follows ("toUid", the viewer by default), a page at a time, with a follow button per row. */
class FollowActivity : CommonBaseActivity(), FollowAdapter.FollowHost {

    val adapter by lazy { FollowAdapter(this).also { it.activity = this } }

    override fun getLayoutId(): Int = R.layout.activity_follow

    override fun getTitleResId(): Int = R.string.follow_list

    override fun isStatusBarWhite(): Boolean = true

    override fun main() {
        super.main()
        val toUid = intent.getStringExtra("toUid") ?: AppSession.getInstance().uid
        val refreshView = findViewById<CommonRefreshView>(R.id.refreshView)
        refreshView.setLayoutManager(LinearLayoutManager(this))
        refreshView.setDataHelper(object : CommonRefreshView.DataHelper<FollowBean> {
            override fun getAdapter(): RefreshAdapter<FollowBean> = this@FollowActivity.adapter

            override fun loadData(page: Int, callback: HttpCallback) {
                UserApi.getFollowList(toUid, page, callback)
            }

            override fun processData(info: Array<String>?): List<FollowBean> =
                info?.map { JSON.parseObject(it, FollowBean::class.java) } ?: emptyList()
        })
        refreshView.initData()
    }

    companion object {
        const val requestCode = 0
    }
}
