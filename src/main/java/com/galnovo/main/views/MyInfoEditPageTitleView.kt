/*
 * A TitleBar built from one inflated layout, whose title text and back button are looked up by id
 * on each call. Before inflate, both lookups return null, while getView throws.
 */
package com.galnovo.main.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ui.TitleBar
import app.res2.IdRes
import app.res2.LayoutRes

class MyInfoEditPageTitleView(var context: Context) : TitleBar {

    private var view: View? = null

    override fun getView(): View {
        return view!!
    }

    override fun inflate(parent: ViewGroup?) {
        // With a non-null parent, View.inflate attaches the layout and returns the parent, so view
        // then holds the parent.
        view = View.inflate(context, LayoutRes.title_view_my_info_edit, parent)
    }

    override fun getTitleView(): TextView? {
        return if (view == null) {
            null
        } else view!!.findViewById<TextView>(IdRes.my_info_edit_title_view_title)
    }

    override fun getBackButton(): View? {
        return if (view == null) {
            null
        } else view!!.findViewById<View>(IdRes.my_info_edit_title_view_back_button)
    }

}
