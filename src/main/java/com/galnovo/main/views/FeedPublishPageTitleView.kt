/*
 * A TitleBar whose view comes from a single inflated layout and that exposes neither a title text
 * nor a back button. inflate must run before getView, which otherwise throws on the null view.
 */
package com.galnovo.main.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ui.TitleBar
import app.res2.LayoutRes

class FeedPublishPageTitleView(val context: Context) : TitleBar {


    private var view: View? = null


    override fun getView(): View {
        return view!!
    }

    override fun inflate(parent: ViewGroup?) {
        view = View.inflate(context, LayoutRes.title_view_feed_publish, parent)
    }

    /**
     * 找不到将返回 null
     */
    override fun getTitleView(): TextView? {
        return null
    }

    override fun getBackButton(): View? {
        return null
    }
}
