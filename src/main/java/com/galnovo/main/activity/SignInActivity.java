/*
 * Shows a fixed sign-in web page in a WebView and gives its script a bridge named android. The
 * bridge can show toasts, close the screen, and read the user id, token and country code from
 * AppSession. main configures the settings, registers the bridge and starts loading. It then
 * installs a WebViewClient that resizes wide images after each page finishes and keeps link
 * navigation inside the same WebView. onPause, onResume and onDestroy forward the activity
 * lifecycle to the WebView.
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

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res3.AppSession;

@Route(path = "/main/SignInActivity")
public class SignInActivity extends AbsActivity {
    /**
     * Checked for null and empty before loading; either leaves the WebView blank.
     */
    public String signInUrl = "http://h5.app.example/app-host/sign-in/sign_in.html";

    public WebView  webView;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_third_payment;
    }
    
    @Override
    public void main() {
        super.main();
        // Reuses the third-payment layout and its WebView id.
        webView = (WebView)this.findViewById(IdRes.wv_third_payment_container);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // No cache is used, so every load fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Registered before loadUrl, so the first page can already reach window.android.
        webView.addJavascriptInterface(new JsInterface(), "android");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        
        if (signInUrl != null && !signInUrl.equals(""))
            webView.loadUrl(this.signInUrl);
        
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
                
                
                // The first call defines ResizeImages in the page and the second runs it;
                // reversing them would call an undefined function.
                view.loadUrl(js);

                view.loadUrl("javascript:ResizeImages();");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Only the default handling runs, which cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this WebView, and returning true keeps WebView from handling
                // the URL itself.
                view.loadUrl(url);
                return true;
            }
        });
    }
    
    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy while the activity is still alive.
        if (webView != null)
            webView.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
            // Light touch is turned off on pause, and onResume does not turn it back on.
            webView.getSettings().setLightTouchEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // No line in main enables JavaScript; it is switched on here at every resume.
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    /**
     * Methods run when page script calls window.android. The getters return an empty string
     * instead of null, so the page always receives a string.
     */
    public class JsInterface {

        @JavascriptInterface
        public void showToast(String toast){
            if (toast!=null){
                Toast.makeText(SignInActivity.this, toast, Toast.LENGTH_LONG).show();
            }
        }
        
        @JavascriptInterface
        public void finishPage(){
            SignInActivity.this.finish();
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
            // Returns the country code only when the user, its country info and the code all
            // exist; any missing link gives an empty string.
            return (user == null || user.getCountryInfo() == null || user.getCountryInfo().getCountry_code() == null) ? "" : user.getCountryInfo().getCountry_code();
        }
    }
}
