/*
 * Hosts a WebView inside a pull-to-refresh layout and loads a subclass-supplied page with the
 * session's uid and token added as query parameters. initView builds the WebView in code, adds it
 * to the container, keeps navigation inside it and ends the refresh spinner when a page finishes.
 * The loaded flag makes loadAuthenticatedUrl run at most once until a pull-to-refresh clears it,
 * and onDestroy detaches and destroys the WebView.
 */
package app.guide;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseViewHolder;
import app.base.RefreshWebView;
import app.common.NumberFormatter;
import app.res3.AppSession;
import app.theme.ThemeColors;

abstract public class WebPage extends BaseViewHolder {

    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    public boolean loaded;

    public WebPage(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return app.res2.LayoutRes.view_wallet_detail;
    }

    @Override
    public void initView() {
        refreshLayout = (SwipeRefreshLayout) findView(app.res2.IdRes.refreshLayout);
        refreshLayout.setColorSchemeResources(ThemeColors.global);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clearing the flag first is what lets the reload through; without it
                // loadAuthenticatedUrl would return at once and the spinner would keep turning.
                loaded = false;
                loadAuthenticatedUrl();
            }
        });

        ViewGroup container = (ViewGroup) findView(app.res2.IdRes.container);
        webView = new RefreshWebView(context, refreshLayout);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // no overscroll effect
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        container.addView(webView);
        // keep links inside this WebView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SwipeRefreshLayout refreshLayout = WebPage.this.refreshLayout;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //add JS support
        webView.getSettings().setJavaScriptEnabled(true);
        final int sdkVersion = Build.VERSION.SDK_INT;
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // setSafeBrowsingEnabled is only available from API 26 (O), so older devices skip it.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is detached from its parent before destroy(), so the container no longer
            // holds a destroyed WebView.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }

    abstract public String getBaseUrl();

    public void loadAuthenticatedUrl() {
        if (loaded) {
            return;
        }
        // The flag is set before the null check, so a call while webView is null still counts as
        // the load until a refresh clears it.
        loaded = true;
        if (webView != null) {
            AppSession session = AppSession.getInstance();
            // The pieces go to NumberFormatter.concat in this order: base URL, ?uid=, uid,
            // &token=, token.
            webView.loadUrl(NumberFormatter.concat(getBaseUrl(), "?uid=", session.getUid(), "&token=", session.getToken()));
        }
    }
}
