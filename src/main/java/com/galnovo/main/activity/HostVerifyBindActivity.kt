/*
 * Shows the screen where a host enters an invitation code to bind to a family. The code is typed
 * into one field, and the next button is enabled only while the field has text. Pressing it posts
 * the code with the session uid and token to "Family.SetFamily", and HostVerifyBindCallback
 * handles the result. The system back key is swallowed, so the only way out is the title-bar back
 * button, which also sends registration-flow users back to login.
 */
package com.galnovo.main.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.callback2.HostVerifyBindCallback
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.AuthGuideEvent
import com.galnovo.common.http.HttpClient
import com.galnovo.main.guide.GuideUploadData
import app.res3.AppSession
import app.res3.ResIds
import mainres.AppResources
import app.event.EventBusHelper
import app.common.DebouncedClickListener

class HostVerifyBindActivity : CommonBaseActivity() {
    /**
     * Read from the intent extra "isFromRegisterAuth", and it only counts when its value is that
     * same string.
     */
    var registerSource: String? = null

    override fun getLayoutId(): Int = AppResources.LayoutRes.activity_host_verify_bind

    override fun isStatusBarWhite(): Boolean = true

    override fun isWelsaRioPhoto(): Boolean = true

    /**
     * Only btn_back is handled; other views passed here are ignored.
     */
    override fun backClick(view: View) {
        if (view.id == ResIds.btn_back) {
            // For users coming from registration, the guide is notified, guide data is cleared and
            // login is relaunched before this screen closes.
            if (!TextUtils.isEmpty(registerSource) && registerSource == "isFromRegisterAuth") {
                EventBusHelper.getInstance().post(AuthGuideEvent())
                GuideUploadData.clean()
                LoginActivityV2.launch()
            }
            finish()
        }
    }

    override fun initContentViews() {
        super.initContentViews()
        this.setTitle(this.getResources().getString(AppResources.StringRes.host_bind_title))
        // Set before the back button can be tapped, so backClick sees the launch source.
        this.registerSource = getIntent().getStringExtra("isFromRegisterAuth")
        findViewById<EditText>(AppResources.IdRes.etInvitationCode).requestFocus()
        findViewById<EditText>(AppResources.IdRes.etInvitationCode).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // An empty field disables the button and any character enables it; the code is not
            // checked any further here.
            override fun afterTextChanged(editable: Editable?) {
                findViewById<Button>(AppResources.IdRes.btnNext).isEnabled =
                    editable.toString().length > 0
            }
        })
        findViewById<Button>(AppResources.IdRes.btnNext).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val invitationCode = findViewById<EditText>(
                    AppResources.IdRes.etInvitationCode
                ).getText().toString()
                // The code is sent as typed, with no trimming, together with the session uid and
                // token.
                HttpClient.getInstance().post("Family.SetFamily", "uploadInvitationCode")
                    .params("uid", AppSession.getInstance().uid)
                    .params("token", AppSession.getInstance().token)
                    .params("code", invitationCode)
                    .execute(HostVerifyBindCallback(this@HostVerifyBindActivity))
            }
        })
    }

    /**
     * Left empty so the system back gesture does not close the screen.
     */
    override fun onBackPressed() {
    }

    /**
     * Returning true for the back key consumes it, so it never reaches onBackPressed; other keys
     * go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    companion object {
        const val DEFAULT_BIND_REQUEST_CODE = 0
    }
}
