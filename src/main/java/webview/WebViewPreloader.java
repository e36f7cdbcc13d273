/*
 * Preloads pages in hidden WebViews before they are needed. preload walks a map of page groups and
 * takes one WebView from WebViewPool per PreloadBean. It configures each view through
 * configureWebView, which starts loading the page URL, and files it in webViews under the bean's
 * page name. Both maps are static, so they persist across calls and later calls add to them.
 */
package webview;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovo.common.CommonAppContext;
import com.galnovo.common.bean.PreloadBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebViewPreloader {
    /**
     * Insertion-ordered; if a page name appears twice, only the WebView from the later bean is
     * kept.
     */
    public static LinkedHashMap<String, WebView> webViews;
    public static Map<String, List<PreloadBean>> pageUrls;

    public static void preload(Map<String, List<PreloadBean>> pageUrls){
        // A null or empty map does nothing and leaves both static maps as they were.
        if(pageUrls==null||pageUrls.isEmpty()){
            return;
        }
        if(webViews==null){
            webViews=new LinkedHashMap<>();
        }
        // The first call stores the caller's map itself rather than a copy, so the puts below
        // write into that same map. Later calls merge into it.
        if(WebViewPreloader.pageUrls==null){
            WebViewPreloader.pageUrls=pageUrls;
        }

        for (Map.Entry<String,List<PreloadBean>> entry:pageUrls.entrySet()){
            // Groups with a null or empty list are skipped and are not recorded in pageUrls.
            if(entry.getValue()!=null&&!entry.getValue().isEmpty()){
                WebViewPreloader.pageUrls.put(entry.getKey(),entry.getValue());
                for (int i=0;i<entry.getValue().size();i++){
                    // Uses the application context, because WebViewPool rejects Activity contexts.
                    WebView webView= WebViewPool.getInstance().obtain(CommonAppContext.instance);
                    configureWebView(webView,entry.getValue().get(i).getPageUrl());
                    webViews.put(entry.getValue().get(i).getPageName(),webView);
                }
            }
        }
    }


    public static WebView configureWebView(WebView webView, String pageUrl) {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置网页的默认编码
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true); // 允许访问文件
        webView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadsImagesAutomatically(true);//支持自动加载图片
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setJavaScriptEnabled(true); // 支持JS

        // INVISIBLE hides the view but keeps its layout space while the page loads.
        webView.setVisibility(View.INVISIBLE);

        // A null or empty URL leaves the view configured without loading anything.
        if(pageUrl!=null&&!pageUrl.equals("")){
            webView.loadUrl(pageUrl);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Defines ResizeImages, which narrows any image wider than the page body to the
                // body width. For example, with a 360 px body an 800 px image becomes 360 px and a
                // 200 px image is untouched.
                view.loadUrl("javascript:function ResizeImages() {"
                        + "var myimg,oldwidth;"
                        + "var maxwidth = document.body.clientWidth;" // 屏幕宽度
                        + "for(i=0;i <document.images.length;i++){"
                        + "myimg = document.images[i];"
                        + "if(myimg.width > maxwidth){"
                        + "oldwidth = myimg.width;"
                        + "myimg.width = maxwidth;" + "}" + "}" + "}");
                // 添加方法

                view.loadUrl("javascript:ResizeImages();"); // 重新定义宽高
            }

            // Defers to WebViewClient's default, which cancels the load when an SSL error occurs.
            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation loads in this same view, and returning true tells the WebView
                // the URL was handled here.
                view.loadUrl(url);
                return true;
            }
        });
        return webView;
    }
}
