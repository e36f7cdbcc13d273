/*
 * Hosts the payment web page whose address comes from AppSession.globalConfig and bridges its
 * script, under the name android, to analytics, an event bus and the session. The WebView setup,
 * image resizing, in-place navigation and lifecycle forwarding match the sign-in screen, with a
 * toast added on SSL errors. Each tracking method checks that all of its arguments are non-null,
 * then enqueues one event object with a fixed numeric code. Any null argument drops the event
 * silently. notifyPaymentSuccess posts a BaseInfoRefreshEvent on the event bus.
 */
package com.galnovo.main.activity;

import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.UserBean;
import com.galnovo.main.guide.BaseInfoRefreshEvent;

import app.chatroom.ChatEventUtil;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res3.AppSession;
import app.stats.EventTracker;
import app.event.EventBusHelper;
import app.stats.event.AnalyticsEvent;
import app.stats.event.AnalyticsEvent2;
import app.stats.event.CallAnswerEvent;
import app.stats.event.ClickEvent;

@Route(path = "/main/ThirdPaymentActivity")
public class ThirdPaymentActivity extends AbsActivity {
    public WebView  webView;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_third_payment;
    }
    
    @Override
    public void main() {
        super.main();
        webView = (WebView)this.findViewById(IdRes.wv_third_payment_container);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Registered before loading, so the first page can call window.android.
        webView.addJavascriptInterface(new JsInterface(), "android");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A missing config or an empty link leaves the WebView unloaded.
        String link = (AppSession.globalConfig == null ? null : AppSession.globalConfig.getLink());
        if (link != null && !link.equals(""))
            webView.loadUrl(link);
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // shrinks images wider than the page to the page width
                String js = "javascript:function ResizeImages() {"
                        +"var myimg,oldwidth;"
                        + "var maxwidth = document.body.clientWidth;"
                        + "for(i=0;i <document.images.length;i++){"
                        + "myimg = document.images[i];"
                        + "if(myimg.width > maxwidth){"
                        + "oldwidth = myimg.width;"
                        + "myimg.width = maxwidth;"
                        + "}"
                        + "}"
                        + "}";
                
                
                // Defines ResizeImages, and the next call runs it; the definition must come first.
                view.loadUrl(js);

                view.loadUrl("javascript:ResizeImages();");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // After the default handling cancels the load, a long toast reports the SSL error.
                super.onReceivedSslError(view, handler, error);
                Toast.makeText(ThirdPaymentActivity.this, StringRes.webview_ssl_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation stays inside this WebView; true tells WebView not to handle the URL
                // itself.
                view.loadUrl(url);
                return true;
            }
        });
    }
    
    @Override
    public void onDestroy() {
        // Released before super.onDestroy.
        if (webView != null)
            webView.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
            webView.getSettings().setLightTouchEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // JavaScript is switched on only here, on every resume.
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    /**
     * Called from page script through the bridge. Only the three getters at the end return data,
     * and they turn null into an empty string.
     */
    public class JsInterface {
        @JavascriptInterface
        public void loginAction(String version, String countryCode) {
            if (version != null && countryCode != null) {
                EventTracker.buildAndEnqueue(new AnalyticsEvent(version, countryCode, 0));
            }
        }
        
        @JavascriptInterface
        public void loginSuccessAction(String version, String countryCode) {
            if (version != null && countryCode != null) {
                EventTracker.buildAndEnqueue(new AnalyticsEvent(version, countryCode, "0", 1));
            }
        }

        @JavascriptInterface
        public void changeCountryAction(String version, String payCountryCode) {
            if (version != null && payCountryCode != null) {
                EventTracker.buildAndEnqueue(new CallAnswerEvent(version, payCountryCode, 13));
            }
        }

        @JavascriptInterface
        public void choosePaymentMethodAction(String version, String countryCode) {
            if (version != null && countryCode != null) {
                EventTracker.buildAndEnqueue(new ClickEvent(version,countryCode, 13));
            }
        }
        
        @JavascriptInterface
        public void paymentStartAction(
            String channelCode, String activityId, String orderNumber,
            String payCurrencyCode, String priceUsd, String priceCoin, String price,
            String version) {
            if (channelCode != null && activityId != null && orderNumber != null && payCurrencyCode != null && priceUsd != null && priceCoin != null
                && price != null && version != null) {

                EventTracker.buildAndEnqueue(
                    new AnalyticsEvent2(channelCode, activityId, version, "GOOGLEPLAY", 7));
            }
        }

        @JavascriptInterface
        public void paymentSuccessAction(
            String channelCode, String activityId, String orderNumber,
            String payCurrencyCode, String priceUsd, String priceCoin, String price,
            String version) {
            if (channelCode != null && activityId != null && orderNumber != null && payCurrencyCode != null && priceUsd != null && priceCoin != null
                && price != null && version != null) {

                EventTracker.buildAndEnqueue(
                    new AnalyticsEvent(channelCode, activityId, version, priceUsd, 9));
            }
        }
        
        @JavascriptInterface
        public void paymentFailAction(
            String channelCode, String activityId, String orderNumber,
            String payCurrencyCode, String priceUsd, String priceCoin, String price,
            String version) {
            if (channelCode != null && activityId != null && orderNumber != null && payCurrencyCode != null && priceUsd != null && priceCoin != null
                && price != null && version != null) {

                EventTracker.buildAndEnqueue(
                    new AnalyticsEvent(channelCode, activityId, version, 8));
            }
        }
        
        @JavascriptInterface
        public void paymentCancelAction(
            String channelCode, String activityId, String orderNumber,
            String payCurrencyCode, String priceUsd, String priceCoin, String price,
            String version) {
            if (channelCode != null && activityId != null && orderNumber != null && payCurrencyCode != null && priceUsd != null && priceCoin != null
                && price != null && version != null) {

                EventTracker.buildAndEnqueue(
                    new AnalyticsEvent2(channelCode, activityId, version, 6));
            }
        }

        @JavascriptInterface
        public void showSPMAction(String version) {
            if (version != null) {
                EventTracker.buildAndEnqueue(new AnalyticsEvent2(version, "", "", "", "", 21));
            }
        }

        @JavascriptInterface
        public void clickSPMAction(String version) {
            if (version != null) {
                ChatEventUtil.postEvent(version, 18);
            }
        }

        @JavascriptInterface
        public void showH5CoinRechargePageAction(String version) {
            if (version != null) {
                EventTracker.buildAndEnqueue(new AnalyticsEvent2(version, 20));
            }
        }

        @JavascriptInterface
        public void notifyPaymentSuccess() {
            EventBusHelper.getInstance().post(new BaseInfoRefreshEvent());
        }

        @JavascriptInterface
        public void showToast(String toast){
            if (toast!=null){
                Toast.makeText(ThirdPaymentActivity.this, toast, Toast.LENGTH_LONG).show();
            }
        }
        
        @JavascriptInterface
        public void finishPage(){
            // Lets page script close this payment screen.
            ThirdPaymentActivity.this.finish();
        }

        @JavascriptInterface
        public String getUserId() {
            String uid = AppSession.getInstance().getUid();
            return uid == null ? "" : uid;
        }

        @JavascriptInterface
        public String getToken() {
            String token = AppSession.getInstance().getToken();
            return token == null ? "" : token;
        }

        @JavascriptInterface
        public String getCountry() {
            UserBean user = AppSession.getInstance().getUser();
            // Yields an empty string unless the user, its country info and the country code all
            // exist.
            return (user == null || user.getCountryInfo() == null || user.getCountryInfo().getCountry_code() == null) ? "" : user.getCountryInfo().getCountry_code();
        }
    }
}
