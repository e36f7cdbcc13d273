/*
 * A title bar that inflates its layout into a given parent and then finds the title text, back
 * button and header view by id in that result.
 */
package com.galnovo.common.views.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.res3.LayoutIds
import app.res3.ResIds
import ui.TitleBar

class DefaultTitleView(val context: Context) : TitleBar {
    var rootView: View?= null

    /**
     * Every getter dereferences rootView with !!, so using them before inflate throws
     * NullPointerException.
     */
    override fun getTitleView(): TextView {
        return rootView!!.findViewById(ResIds.lib_tv_header_title)
    }

    override fun getBackButton(): View {
        return rootView!!.findViewById(ResIds.lib_tv_back)
    }

    override fun getView(): View {
        return rootView!!.findViewById(ResIds.lib_rl_header_with_bar)
    }

    override fun inflate(parent: ViewGroup?) {
        // With a non-null parent, View.inflate attaches the layout and returns the parent, so
        // later lookups search the whole parent; with null it returns the new layout's root.
        rootView = View.inflate(context,LayoutIds.lib_default_title_bar,parent)
    }
}
