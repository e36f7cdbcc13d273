/*
 * Hosts a payment page in a WebView and reports its outcome. initContentViews reads the url,
 * pay_method and order_id extras, exposes JsBridge to page scripts under the name "android" and
 * loads the url. A back press reports a cancel before the activity leaves.
 * AppSession.guideFinished stays true while the activity is alive; onDestroy resets it and tears
 * the WebView down.
 */
package com.galnovo.main.activity

import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.ads.BillingResponseLogger
import callbacks.TaskRunnable
import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.main.R
import com.galnovo.main.views.Html5Webview
import app.res3.AppSession

@Route(path = "/main/PayWebActivity")
class PayWebActivity : CommonBaseActivity() {
    var payMethod: String? = null
    var orderId: String? = null
    var webView: Html5Webview? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_pay_web
    }
    override fun getTitleResId(): Int {
        return R.string.charge
    }
    override fun onBackPressed() {
        // When an extra is missing it is reported as an empty string; the "coins" and 1 arguments
        // are the same for every cancel.
        BillingResponseLogger.reportBillingResult(
            payMethod ?: "",
            orderId ?: "",
            "coins",
            1,
            "cancel"
        )
        super.onBackPressed()
    }

    override fun initContentViews() {
        super.initContentViews()
        initHeader()
        titleBar?.backButton?.setOnClickListener(ClickDispatcher(this))
        val url = intent.getStringExtra("url")
        payMethod = intent.getStringExtra("pay_method")
        orderId = intent.getStringExtra("order_id")
        webView = findViewById(R.id.pay_wv)
        webView?.addJavascriptInterface(JsBridge(), "android")
        // With a null url the WebView stays blank, but the activity still opens.
        if (url != null) {
            webView?.loadUrl(url)
        }
        AppSession.instance.guideFinished = true
    }

    override fun onDestroy() {
        AppSession.instance.guideFinished = false
        // The property is copied into a local val so that the null check can smart-cast it; a
        // mutable property can't be smart-cast.
        val webView: WebView? = webView
        if (webView != null) {
            webView.stopLoading()
            val settings = webView.settings
            settings?.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            // The view is taken out of its parent before destroy(), so the hierarchy doesn't keep
            // holding a destroyed WebView.
            val parent = webView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView.destroy()
        }
        super.onDestroy()
    }

    inner class JsBridge {
        /**
         * Page scripts call this as android.close(...) on a WebView background thread. The work is
         * therefore posted to the view's UI queue instead of running here.
         */
        @JavascriptInterface
        fun close(isSuccess: String, message: String) {
            webView?.post(TaskRunnable(message, isSuccess, this@PayWebActivity))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
