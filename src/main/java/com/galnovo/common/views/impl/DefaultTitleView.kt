package com.galnovo.common.views.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.res3.LayoutIds
import app.res3.ResIds
import k9.PageFragment

class DefaultTitleView(val context: Context) : PageFragment {
    var rootView: View?= null

    /**
     * Every getter dereferences rootView with !!, so using them before inflateInto throws
     * NullPointerException.
     */
    override val titleView: TextView
        get() {
            return rootView!!.findViewById(ResIds.lib_tv_header_title)
        }

    override val backView: View
        get() {
            return rootView!!.findViewById(ResIds.lib_tv_back)
        }
    override val view: View
        get() {
            return rootView!!.findViewById(ResIds.lib_rl_header_with_bar)
        }

    /**
     * Passing parent attaches the layout to it, and View.inflate then returns parent, so rootView
     * is the parent and the getters search all of it.
     */
    override fun inflateInto(parent: ViewGroup) {
        rootView = View.inflate(context,LayoutIds.lib_default_title_bar,parent)
    }
}
