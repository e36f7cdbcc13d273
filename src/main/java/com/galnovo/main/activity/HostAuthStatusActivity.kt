/*
 * Shows the host verification status given by the "status" extra. "1" shows the success panel, "2"
 * the failure panel, and any other non-null value the in-progress panel. When the status is
 * exactly "0", fresh base info is requested through BaseInfoCallback. onNewIntent repeats the same
 * steps, so an instance that already exists updates in place. Both buttons share
 * AuthStatusClickListener and differ only by the code passed, 0 or 1.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.api.UserApi
import app.callback2.AuthStatusClickListener
import app.callback2.BaseInfoCallback
import app.res2.AppResources
import com.galnovo.common.arch.CommonBaseActivity

class HostAuthStatusActivity : CommonBaseActivity() {

    /**
     * The default "0" is overwritten by the extra in initContentViews, and the extra may be null.
     */
    var status: String? = "0" // 认证状态 （0：审核中，1：通过，2：未通过）

    override fun initContentViews() {
        super.initContentViews()
        setTitle(resources.getString(AppResources.StringRes.host_title))
        status = intent?.getStringExtra("status")
        // A null status changes no panel and sends no request, so the layout's default visibility
        // stays.
        if (status != null) showStatus(status)
        findViewById<Button>(AppResources.IdRes.btn_auth_success).setOnClickListener(
            AuthStatusClickListener(
                this, 0
            )
        )
        findViewById<Button>(AppResources.IdRes.btn_auth_retake_video).setOnClickListener(
            AuthStatusClickListener(
                this, 1
            )
        )

        // Only the exact string "0" triggers the refresh. Null or "3" do not.
        if ("0" == status) {
            UserApi.getNewBaseInfo(BaseInfoCallback(this))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        status = intent?.getStringExtra("status")
        // Stored so that later getIntent() calls see the new extras.
        setIntent(intent)
        if (status != null) showStatus(status)
        if ("0" == status) {
            UserApi.getNewBaseInfo(BaseInfoCallback(this))
        }
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    /**
     * Each call leaves exactly one of the three panels visible. The else branch covers "0", null
     * and unexpected values such as "3".
     */
    fun showStatus(status: String?) {
        when (status) {
            "1" -> {
                findViewById<LinearLayout>(AppResources.IdRes.ll_host_status_success).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(AppResources.IdRes.ll_host_status_fail).visibility =
                    View.GONE
                findViewById<LinearLayout>(AppResources.IdRes.ll_host_status_progress).visibility =
                    View.GONE
            }

            "2" -> {
                findViewById<LinearLayout>(AppResources.IdRes.ll_host_status_success).visibility =
                    View.GONE
                findViewById<LinearLayout>(AppResources.IdRes.ll_host_status_fail).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(AppResources.IdRes.ll_host_status_progress).visibility =
                    View.GONE
            }

            else -> {
                findViewById<LinearLayout>(AppResources.IdRes.ll_host_status_success).visibility =
                    View.GONE
                findViewById<LinearLayout>(AppResources.IdRes.ll_host_status_fail).visibility =
                    View.GONE
                findViewById<LinearLayout>(AppResources.IdRes.ll_host_status_progress).visibility =
                    View.VISIBLE
            }
        }
    }


    override fun getLayoutId(): Int {
        return AppResources.LayoutRes.activity_host_verify_status
    }

}
