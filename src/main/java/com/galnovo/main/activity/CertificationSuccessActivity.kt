/*
 * Success screen with swipe-back enabled. back_button and cl_fb_address each get an
 * ActionClickListener holding this activity, with indices 0 and 1.
 */
package com.galnovo.main.activity

import android.view.View
import app.callback2.ActionClickListener
import com.galnovo.common.arch.CommonBaseActivity
import app.res2.IdRes
import app.res2.LayoutRes

class CertificationSuccessActivity : CommonBaseActivity() {
    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = LayoutRes.activity_certification_success

    override fun initContentViews() {
        super.initContentViews()
        // The index tells the listener which of the two views was clicked.
        findViewById<View>(IdRes.back_button).setOnClickListener(ActionClickListener(this, 0))
        findViewById<View>(IdRes.cl_fb_address).setOnClickListener(ActionClickListener(this, 1))
    }

    override fun canSwipeBack(): Boolean {
        return true
    }

    companion object {
        const val DEFAULT_OPTION = 0
    }
}
