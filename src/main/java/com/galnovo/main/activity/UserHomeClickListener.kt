/*
 * Opens, through AppRouter, the user home for the uid held by AppSession, passing true and the
 * caller name "MyInfoEditActivity".
 */
package com.galnovo.main.activity

import android.view.View
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.res3.AppSession

/**
 * 跳转到用户首页点击监听
 */
internal class UserHomeClickListener : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        AppRouter.navigateToUserHome(AppSession.getInstance().getUid(), true, "MyInfoEditActivity")
    }
}
