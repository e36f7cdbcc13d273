/*
 * Shows local media in a four-column grid. LocalVideoLoader loads the items, and they are
 * delivered to MediaListCallback together with a fresh list and this activity. The back button
 * uses a ClickDispatcher holding the activity.
 */
package com.galnovo.main.activity

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.call.ExtraHolder
import app.callback2.MediaListCallback
import app.daltelio.session.LocalVideoLoader
import app.res2.AppResources
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.custom.ItemDecoration
import com.galnovo.main.bean.MediaBean

class ChooseMediaActivity : AbsActivity() {
    override fun getLayoutId(): Int {
        return AppResources.LayoutRes.activity_choose_media
    }

    override fun main() {
        findViewById<RecyclerView>(AppResources.IdRes.recyclerView).setHasFixedSize(true)
        // Four equal columns that scroll vertically, not reversed.
        findViewById<RecyclerView>(AppResources.IdRes.recyclerView).layoutManager = GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
        // The decoration here only adds 1-unit offsets between cells; with drawing turned off, no
        // divider is painted.
        val itemDecoration = ItemDecoration(mContext, 0, 1f, 1f)
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true)
        findViewById<RecyclerView>(AppResources.IdRes.recyclerView).addItemDecoration(itemDecoration)

        val loader = LocalVideoLoader()
        mediaLoader = loader
        // A new empty list goes to the callback; the activity keeps no other reference to it, only
        // the loader in mediaLoader.
        val mediaBeans = ArrayList<MediaBean>()
        mediaLoader?.load(MediaListCallback(mediaBeans, this))

        findViewById<ImageView>(AppResources.IdRes.btn_back).setOnClickListener(ClickDispatcher(this))
    }

    var extraHolder: ExtraHolder? = null
    var mediaLoader: LocalVideoLoader? = null
}
