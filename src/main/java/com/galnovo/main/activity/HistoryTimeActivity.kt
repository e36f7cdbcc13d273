/*
 * Shows a web page in the layout's WebView. main() loads the page from
 * ApiUrls.anchorOnlineUserUrl(), turns on JavaScript, wide viewport, overview mode and pinch zoom
 * without on-screen zoom buttons, and installs HistoryWebViewClient.
 */
package com.galnovo.main.activity

import android.webkit.WebSettings
import android.webkit.WebView
import app.callback2.HistoryWebViewClient
import app.res2.AppResources
import app.res3.ApiUrls
import app.res3.AppSession
import com.galnovo.common.arch.AbsActivity

class HistoryTimeActivity : AbsActivity() {
    override fun main() {
        AppSession.getInstance().uid
        AppSession.getInstance().token
        findViewById<WebView>(AppResources.IdRes.wv).loadUrl(ApiUrls.anchorOnlineUserUrl())
        val webSettings: WebSettings = findViewById<WebView>(AppResources.IdRes.wv).settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        // Uses a cached copy even if it has expired, and goes to the network only when no copy
        // exists.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        findViewById<WebView>(AppResources.IdRes.wv).webViewClient = HistoryWebViewClient()
    }

    override fun getLayoutId(): Int {
       return AppResources.LayoutRes.activity_history_record
    }
}
