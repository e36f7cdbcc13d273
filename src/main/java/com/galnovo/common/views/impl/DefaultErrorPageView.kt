/*
 * A LinearLayout that inflates the network error layout into itself and serves as the
 * ErrorPageView. A click anywhere on it goes through a ClickDispatcher to the refresh listener.
 * setTips replaces the message text found during init.
 */
package com.galnovo.common.views.impl

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res3.LayoutIds
import app.res3.ResIds
import com.galnovo.common.arch.ClickDispatcher
import ui.ErrorPageView

class DefaultErrorPageView(context: Context) : LinearLayout(context), ErrorPageView {
    private lateinit var tipsView: TextView
    override fun getView(): DefaultErrorPageView {
        return this
    }

    /**
     * Empty, so a change of error state leaves the view as it is.
     */
    override fun onErrorStateChanged(errorState: Int) {
    }

    override fun setOnRefreshListener(listener: ErrorPageView.OnRefreshListener?) {
        setOnClickListener(ClickDispatcher(listener))
    }

    init {
        View.inflate(context, LayoutIds.lib_view_network_error, this)
        tipsView = findViewById(ResIds.lib_error_view_tips)
    }

    fun setTips(tips: String){
        tipsView.text = tips
    }

    companion object {
        const val DEFAULT_ERROR_CODE = 0
    }
}
