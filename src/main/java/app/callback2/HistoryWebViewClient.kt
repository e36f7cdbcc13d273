package app.callback2

import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps the online-time record page's links inside its own WebView. */
class HistoryWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }
}
