package com.galnovo.main.activity

import android.os.CountDownTimer
import android.widget.TextView
import app.api.UserApi
import app.common.ToastUtil
import app.event.EventBusHelper
import app.res2.R
import com.alibaba.fastjson.JSON
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.event.CountdownEvent
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.main.custom.VerifyCodeView

/**
 * Second login step: the six-digit code sent to the number of LoginWithPhoneActivity is sent with
 * Login.userLogin. LoginActivityV2.keepLogin keeps the login and opens the guide for a new user
 * (isreg 1) or MainActivity for a known one. The resend countdown goes back to the phone screen when this one closes.
 */
class LoginVerifyPhoneActivity : AbsActivity() {

    var deviceToken: String? = null
    private lateinit var codeView: VerifyCodeView
    private lateinit var resendView: TextView
    private var phoneNumber: String? = null
    private var countryCode: String? = null
    private var countdown = 60
    private var reseted = false
    private var timer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_login_verify_phone

    override fun main() {
        title = getString(R.string.login_verify_title)
        phoneNumber = intent.getStringExtra("phone_num")
        countryCode = intent.getStringExtra("countryCode")
        reseted = intent.getBooleanExtra("isReseted", false)
        findViewById<TextView>(R.id.tv_phone_num).text =
            getString(R.string.login_verify_sent, intent.getStringExtra("mPhonePrefix"), phoneNumber)
        resendView = findViewById(R.id.tv_resend)
        resendView.setOnClickListener {
            if (countdown <= 0) {
                reseted = true
                UserApi.getLoginCode(phoneNumber, countryCode, object : HttpCallback() {
                    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
                        if (code == ZERO_CODE) startCountdown(60) else ToastUtil.show(msg)
                    }
                })
            }
        }
        codeView = findViewById(R.id.verify_code_view)
        codeView.setOnInputListener(object : VerifyCodeView.OnInputListener {
            override fun onSuccess(code: String) {
                login(code)
            }

            override fun onInput() {
            }
        })
        startCountdown(intent.getIntExtra("countdown", 60))
    }

    private fun startCountdown(seconds: Int) {
        timer?.cancel()
        countdown = seconds
        resendView.text = getString(R.string.login_verify_resend_in, countdown)
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countdown = (millisUntilFinished / 1000).toInt()
                resendView.text = getString(R.string.login_verify_resend_in, countdown)
            }

            override fun onFinish() {
                countdown = 0
                resendView.setText(R.string.login_verify_resend)
            }
        }.start()
    }

    fun login(code: String) {
        if (!code.matches(Regex("\\d{6}"))) {
            ToastUtil.show(getString(R.string.login_verify_title))
            return
        }
        HttpClient.getInstance().get("Login.userLogin", "userLogin")
            .params("mobile", phoneNumber)
            .params("code", code)
            .params("country_code", countryCode)
            .execute(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
                    if (isFinishing) {
                        return
                    }
                    if (code != ZERO_CODE || info == null || info.isEmpty()) {
                        ToastUtil.show(msg)
                        return
                    }
                    LoginActivityV2.keepLogin(this@LoginVerifyPhoneActivity, JSON.parseObject(info[0])) { finish() }
                }
            })
    }

    override fun onDestroy() {
        timer?.cancel()
        UserApi.cancelRequests("userLogin")
        EventBusHelper.getInstance().post(CountdownEvent(countdown, reseted))
        super.onDestroy()
    }

    companion object {
        const val ZERO_CODE = 0
    }
}
