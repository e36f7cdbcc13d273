/*
 * Shows the "title" extra and loads the "bannerUrl" extra in an Html5Webview. A custom
 * WebViewClient keeps links that start with "http" inside the view, hands other URLs to the system
 * as ACTION_VIEW intents, and blocks URLs with no scheme. The back icon is handled by
 * ClickDispatcher.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.main.views.Html5Webview
import app.res2.IdRes
import app.res2.LayoutRes

class BannerWebActivity : CommonBaseActivity() {
    override fun getLayoutId(): Int {
        return LayoutRes.activity_banner_web
    }

    override fun main() {
        super.main()
        findViewById<ImageView>(IdRes.iv_back).setOnClickListener(ClickDispatcher(this))

        val bannerUrl = intent.getStringExtra("bannerUrl")
        val title = intent.getStringExtra("title")
        findViewById<TextView>(IdRes.tv_title).text = title
        findViewById<Html5Webview>(IdRes.banner_wv).webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    val parse = Uri.parse(url)
                    // Returning true cancels the load, so a URL with no scheme does nothing at
                    // all.
                    if (TextUtils.isEmpty(parse.scheme)) {
                        return true
                    }
                    // A "http" prefix also matches "https". The view loads the URL itself, and
                    // true stops the default handling from loading it a second time.
                    if (url?.startsWith("http") == true || url?.startsWith("http") == true) {
                        view?.loadUrl(url)
                        return true
                    } else if (url != null) {
                        // Non-web schemes are handed to other apps
                        try {
                            // If no installed app handles the scheme, the exception is caught and
                            // logged. True is still returned, so the WebView never tries to load
                            // that URL.
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    parse
                                )
                            )
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }
                    return false
                }
            }
        // The client is set before this first load, so redirects from the banner page also pass
        // through it. A missing extra leaves the page blank.
        bannerUrl?.let { findViewById<Html5Webview>(IdRes.banner_wv).loadUrl(it) }
    }

    companion object {
        const val DEFAULT_OPTION = 0
    }
}
