/*
 * Shows the private album as a three-column grid filled by AlbumDataHelper and opens a detail
 * screen for a tapped item. The grid is built and loaded in onResume, so its data is loaded again
 * each time the screen comes back to the front. main only queues an entry event and wires the two
 * image buttons to AlbumClickListener with modes 0 and 1. onDestroy cancels the getPrivacyAlbum
 * request tag before the base teardown.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApi
import app.callback2.AlbumClickListener
import callback.AlbumDataHelper
import app.res2.IdRes
import app.res2.LayoutRes
import app.stats.EventTracker
import listener.ItemClickListener
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.custom.CommonRefreshView
import com.galnovo.main.adapter.PrivacyAlbumAdapter
import com.galnovo.main.bean.PrivacyMediaBean
import app.stats.event.AnalyticsEvent2

class PrivateAlbumActivity : AbsActivity(), ItemClickListener<PrivacyMediaBean> {

    var adapter: PrivacyAlbumAdapter? = null

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the layout manager and data helper are replaced and
        // initData runs again each time.
        findViewById<CommonRefreshView>(IdRes.refreshMedia).setLayoutManager(GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false))
        findViewById<CommonRefreshView>(IdRes.refreshMedia).setDataHelper(AlbumDataHelper(this))
        findViewById<CommonRefreshView>(IdRes.refreshMedia).initData()
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_private_album
    }
    override fun main() {
        EventTracker.buildAndEnqueue(AnalyticsEvent2("01010050500", "enter", "", "", "", 21))

        //添加
        findViewById<ImageView>(IdRes.iv_add_album).setOnClickListener(AlbumClickListener(this, DEFAULT_INT))
        findViewById<ImageView>(IdRes.iv_album).setOnClickListener(AlbumClickListener(this, 1))
    }

    /**
     * Type 1 opens AlbumDetailActivity with thumb as imgPath and the id. Type 2 opens
     * AlbumVideoActivity with id, uid and href. A null item, or any other type, returns without
     * starting anything.
     */
    override fun onItemClick(`object`: PrivacyMediaBean?, position: Int) {
        val bean: PrivacyMediaBean? = `object`
        var intent: Intent?
        when (bean?.type) {
            1 -> {
                intent = Intent(this, AlbumDetailActivity::class.java)
                intent.putExtra("imgPath", bean.thumb)
                intent.putExtra("id", bean.id)
            }

            2 -> {
                intent = Intent(this, AlbumVideoActivity::class.java)
                intent.putExtra("id", bean.id)
                intent.putExtra("uid",bean.uid)
                intent.putExtra("href",bean.href)
            }

            else -> return
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        UserApi.cancelRequests("getPrivacyAlbum")
        super.onDestroy()
    }

    companion object {
        /**
         * Mode given to AlbumClickListener for the add button, while the album button passes 1.
         */
        const val DEFAULT_INT = 0
    }
}
