/*
 * Shown when an account is blocked; it displays the "tip" extra. As soon as its views are set up,
 * it ends the session: it posts background and login-invalid events, clears the stored login,
 * resets notifications and logs out of IM. The got-it button opens the login screen, and the
 * appeal button opens the appeal screen for the "uid" extra.
 */
package com.galnovo.main.activity

import android.view.View
import android.widget.TextView
import app.event.EventBusHelper
import app.call.ImMessageHandler2
import app.call.NotificationHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.AppSwitchToBackground
import com.galnovo.common.event.LoginInvalidEvent
import app.common.DebouncedClickListener
import res.R
import app.res3.AppSession

@Route(path = "/main/AccountIsBlockedActivity")
class AccountIsBlockedActivity : CommonBaseActivity() {
    override fun initContentViews() {
        super.initContentViews()
        val uid = intent.getStringExtra("uid")
        val tip = intent.getStringExtra("tip")
        val vTextView = findViewById<View>(R.id.tv_tip) as TextView
        vTextView.text = tip

        findViewById<View>(R.id.tv_got).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                LoginActivityV2.launch()
                finish()
            }
        })
        findViewById<View>(R.id.appeal_button).setOnClickListener(AppealClickListener(uid))

        EventBusHelper.getInstance().post(AppSwitchToBackground())
        EventBusHelper.getInstance().post(LoginInvalidEvent())
        AppSession.getInstance().clearLogin()
        NotificationHelper.InstanceHolder.instance.resetNotifications()
        ImMessageHandler2.getInstance().logoutIm()
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_is_block
    }

    /**
     * Back is swallowed and swipe-back is turned off above, so only the two buttons leave this
     * screen.
     */
    override fun onBackPressed() {

    }
}
