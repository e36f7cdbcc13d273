/*
 * Shows one URL in a WebView taken from a shared pool, under an optional title line. It registers
 * itself in ActivityHolder.webViewActivity while alive, so showUnread can refresh the unread count
 * in the title. The layout is built in code as a vertical column with the title on top and the web
 * view below. Back steps through the page history before the screen closes.
 */
package com.miraro.chatbot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;
import webview.WebViewPool;
import webview.WebViewPreloader;

/**
 * A web page of the app or the help desk (extra "url"; "hasTitle" false hides the title bar). While
 * it is in front, new agent messages show as an unread mark in its title.
 */
public class WebViewActivity extends FragmentActivity {
    /** Which screen the chat returns to (2: the FAQ list). */
    public static int returnWindow;
    public static int requestCode = 1001;

    public TextView titleView;
    public WebView webView;

    /**
     * hasTitle false hides the title line; when the activity is opened without the extra, the
     * title stays visible.
     */
    public static void open(Context context, String url, boolean hasTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hasTitle", hasTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.init(this);
        ActivityHolder.webViewActivity = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        // Padding is in pixels, not scaled by screen density.
        titleView.setPadding(24, 24, 24, 24);
        titleView.setVisibility(getIntent().getBooleanExtra("hasTitle", true) ? View.VISIBLE : View.GONE);
        root.addView(titleView);
        webView = WebViewPool.getInstance().obtain(getApplicationContext());
        WebViewPreloader.configureWebView(webView, getIntent().getStringExtra("url"));
        webView.setVisibility(View.VISIBLE);
        // Height 0 with weight 1 lets the web view fill whatever height the title line leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // getTitle may still be null at this point, and a null title is shown as empty.
        showUnread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.currentActivity = this;
    }

    /** Marks the title when agent messages are waiting. */
    public void showUnread() {
        // A page titled Help with 3 unread messages shows Help (3); a count of 0 or less shows the
        // bare title.
        int unread = ChatSettings.AppConfig.instance.unreadCount;
        String title = webView.getTitle() != null ? webView.getTitle() : "";
        titleView.setText(unread > 0 ? title + " (" + unread + ")" : title);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when there is no history
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a newer web screen's registration is kept.
        if (ActivityHolder.webViewActivity == this) {
            ActivityHolder.webViewActivity = null;
        }
        super.onDestroy();
    }
}
