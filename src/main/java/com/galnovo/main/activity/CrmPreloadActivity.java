/*
 * Hosts WebViews loaded in advance by WebViewPreloader and runs them as a stack of pages inside
 * one container. main() takes the page list for the intent's type, attaches each WebView with
 * JavaScript enabled and a WebBridge named android, and shows only the first page. Pages push
 * themselves with navigateTo and pop with navigateBack or the Back key. Both paths post numbered
 * messages to messageHandler, which shows, hides, animates or finishes on the UI thread. pageStack
 * holds the open page names in push order, webViewsByPage maps names to views, and pageData is a
 * key-value store shared by all pages.
 */
package com.galnovo.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.MainIndexBean;
import com.galnovo.common.bean.PreloadBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.dynamic.activity.DynamicPublishActivity;
import com.galnovo.im.activity.ChatRoomActivity;

import app.api.UserApi;
import app.callback2.NoOpValueCallback;
import app.callback2.ShowCallbacks;
import app.common.AppRouter;
import app.common.ToastUtil;
import app.event.EventBusHelper;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res3.AppSession;
import app.res3.StringIds;
import callbacks.ActionDispatcher;
import callbacks.DispatchCallback;
import webview.WebViewPreloader;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

@SuppressWarnings("unchecked")
/** 预加载页管理 */
public class CrmPreloadActivity extends AbsActivity {

    /**
     * Insertion order follows the preload list; values may be null when the preloader has no
     * WebView for a page name.
     */
    public final LinkedHashMap<String, WebView> webViewsByPage = new LinkedHashMap<>(); // 页面名与WebView对应
    /**
     * Bottom is the home page and last is the page on screen; popPage finishes the activity when
     * only the home page is left.
     */
    public final LinkedBlockingDeque<String> pageStack = new LinkedBlockingDeque<>(); // 页面栈，保持页面顺序
    /**
     * Filled and read by pages through setData and getData; lives as long as the activity.
     */
    public final HashMap<String, String> pageData = new HashMap<>(); // 页面数据

    public FrameLayout proxyContainer;
    public String firstPage = "";
    public String homePage = "";

    /**
     * Created with the no-argument constructor while the activity is built on the UI thread, so
     * messages are handled there. what 0 pushes a page and slides it in, 1 shows a page and calls
     * its onShow(), 2 calls onHide() and hides it, 3 finishes, and 4 calls onShow() on the first
     * page. Set to null in onDestroy so later senders stop posting.
     */
    public Handler messageHandler = new Handler() {
        public static final int DEFAULT_INT = 0;

        @Override
        public void handleMessage(Message msg) {
            try {
                // msg.obj holds a page name for every message; an exception in any case is caught
                // and logged below.
                String url = msg.obj.toString();

                switch (msg.what) {
                    case DEFAULT_INT: {
                        // 添加到栈
                        pageStack.addLast(url);

                        // push容器展示
                        final WebView target = webViewsByPage.get(url);
                        target.setVisibility(View.VISIBLE);

                        YoYo.with(Techniques.SlideInUp)
                                .duration(300)
                                .onStart(new ActionDispatcher(target))
                                .onEnd(new DispatchCallback(this, url))
                                .playOn(target);

                    } break;
                    case 1: {
                        // 通知某个WebView显示
                        WebView target = webViewsByPage.get(url);
                        target.setVisibility(View.VISIBLE);
                        // ShowCallbacks.SHOW receives the script result here, while case 4 passes
                        // BACK_SHOW when returning to this activity.
                        target.evaluateJavascript("javascript:onShow()", ShowCallbacks.SHOW);
                    } break;
                    case 2: {
                        // 通知某个WebView隐藏
                        WebView target = webViewsByPage.get(url);
                        target.evaluateJavascript("javascript:onHide()", NoOpValueCallback.INSTANCE);
                        target.setVisibility(View.GONE);
                    } break;
                    case 3: {
                        finish();
                    } break;
                    case 4: {
                        WebView target = webViewsByPage.get(firstPage);
                        target.evaluateJavascript("javascript:onShow()", ShowCallbacks.BACK_SHOW);
                    } break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_crm_proxy;
    }

    @Override
    public void main() {
        super.main();

        // Static maps filled by WebViewPreloader. If either is null, or no pages exist for the
        // type, main() returns with an empty stack and nothing shown.
        HashMap<String, WebView> webViews = WebViewPreloader.webViews;
        Map<String, List<PreloadBean>> pageUrls = WebViewPreloader.pageUrls;
        if (webViews == null || pageUrls == null) {
            return;
        }

        proxyContainer = findViewById(IdRes.crm_proxy_container);

        // 获取Bs预加载页
        String currentCategory = getIntent().getStringExtra("type");
        List<PreloadBean> preloadBeans = pageUrls.get(currentCategory);
        if (preloadBeans == null || preloadBeans.isEmpty()) {
            return;
        }

        // 展示第一页
        WebView webView;
        for (int i=0, size=preloadBeans.size(); i<size; ++i) {
            PreloadBean pre = preloadBeans.get(i);

            String targetPage = pre.getPageName();
            // The first preload entry becomes home page, first page and the only initial stack
            // entry; with pages [a, b, c], the stack starts as [a], a is visible and b, c are
            // invisible.
            boolean isFirstPage = (i == 0);
            if (isFirstPage) {
                homePage = targetPage;
                pageStack.add(targetPage);
                firstPage = targetPage;
            }

            // 更新以及下次显示的webview
            webViewsByPage.put(targetPage, webView = webViews.get(targetPage));
            if (webView != null) {
                webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.addJavascriptInterface(new WebBridge(), "android");

                int visible = View.VISIBLE;
                if (!isFirstPage) {
                    // INVISIBLE keeps later pages laid out at full size while hidden; navigateTo
                    // makes them visible.
                    visible = View.INVISIBLE;
                }
                webView.setVisibility(visible);

                // Reloaded on every open so each page loads again, with caching disabled above.
                webView.reload();

                // A WebView already attached to a parent is not added again, since a view can have
                // only one parent.
                if (webView.getParent() == null) {
                    proxyContainer.addView(webView);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field is cleared before messages are removed, so popPage, onRestart and the bridge
        // see null and stop posting.
        Handler handler = messageHandler;
        messageHandler = null;

        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);

        try {
            // Reloads every shared WebView and detaches all of them, so a later main() finds them
            // without a parent and adds them again.
            for (Map.Entry<String, WebView> entry : webViewsByPage.entrySet()) {
                entry.getValue().reload();
            }
            proxyContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always pops a page; when only the home page is left, popPage finishes the activity
        // instead.
        popPage();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        Handler handler = messageHandler;
        if (handler == null) {
            return;
        }
        // Message 4 tells the first page it is shown again when the user returns to this activity.
        handler.obtainMessage(4, firstPage).sendToTarget();
    }

    /**
     * 出栈
     */
    public final void popPage() {
        try {
            // With the stack [home] and home at the head, this takes the finish path; with [home,
            // a] it removes a, shows home via message 1 and slides a out.
            int size = pageStack.size();
            String lastPage = pageStack.peekFirst();

            // peekFirst is the bottom of the stack, so this checks that home is the only page
            // left.
            if (size == 1 && homePage.equals(lastPage)) {
                // 结束当前Activity
                String rm = pageStack.peekLast();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(3, rm).sendToTarget();
                }
            } else {
                // 当前上屏的页面，需要出栈
                String rm = pageStack.pollLast();
                WebView webView = webViewsByPage.get(rm);

                // 上一个WebView回调事件
                String check = pageStack.peekLast();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(1, check).sendToTarget();
                }

                YoYo.with(Techniques.SlideOutDown)
                        .duration(300)
                        .onEnd(new DispatchCallback(this, rm))
                        .playOn(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class WebBridge {
        @JavascriptInterface
        public boolean navigateTo(final String url) {
            // A page already on the stack is refused with false; otherwise true is returned,
            // whether or not a WebView exists for the name.
            boolean stack = pageStack.contains(url);
            if (stack) {
                return false;
            }

            if (url != null) {
                WebView target = webViewsByPage.get(url);
                if (target != null) {

                    // 显示页面，发送事件
                    if (messageHandler != null) {
                        messageHandler.obtainMessage(0, url).sendToTarget();
                    }
                }
            }
            return true;
        }

        @JavascriptInterface
        public void navigateBack() {
            runOnUiThread(CrmPreloadActivity.this::popPage);
        }

        @JavascriptInterface
        public void setData(String key, String value) {
            // Values stay available to every page until the activity is destroyed.
            pageData.put(key, value);
        }

        @JavascriptInterface
        public String getData(String key) {
            return pageData.get(key);
        }

        @JavascriptInterface
        public void copy(String content){
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text",content);
            clipboard.setPrimaryClip(clip);
            ToastUtil.show(getString(StringIds.copy_success));
        }

        @JavascriptInterface
        public void showToast(String msg){
            if(msg != null)
                runOnUiThread(() -> Toast.makeText(CrmPreloadActivity.this,msg,Toast.LENGTH_LONG).show());
        }

        @JavascriptInterface
        public void finishPage(){
            finish();
        }

        @JavascriptInterface
        public String getToken(){
            String token = AppSession.getInstance().getToken();
            // Null session values are returned as empty strings, here and in the getters below.
            return token == null ? "" : token;
        }

        @JavascriptInterface
        public String getUserId(){
            String userId = AppSession.getInstance().getUid();
            return userId == null ? "" : userId;
        }

        @JavascriptInterface
        public String getCountry(){
            UserBean userBean = AppSession.getInstance().getUser();
            // Returns the user's country code, or an empty string when the user, the country info
            // or the code is missing.
            return userBean == null || userBean.getCountryInfo() == null || userBean.getCountryInfo().getCountry_code() == null ? "" : userBean.getCountryInfo().getCountry_code();
        }

        @JavascriptInterface
        public String getSystemLanguage() {
            String language = AppSession.getInstance().getLanguageCode();
            return TextUtils.isEmpty(language) ? "" : language;
        }

        @JavascriptInterface
        public void navigateToChatRoom(final String touid){
            try {
                // Fetches the target user's profile. Only on code 0 with at least one info entry
                // is info[0] parsed into a UserBean and the chat room opened, with the auth flag
                // true when isauth equals 1.
                UserApi.getUserHome(touid, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            if (info != null && info.length > 0) {
                                if (JSON.parseObject(info[0]) == null) {
                                    return;
                                }
                                JSONObject obj = JSON.parseObject(info[0]);
                                UserBean user = (UserBean)JSON.toJavaObject(obj, UserBean.class);

                                ChatRoomActivity.launch(CrmPreloadActivity.this, user, user.isFollowing(), user.isBlacking(), 1 == obj.getIntValue("isauth"), false);
                            }
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void navigateToMatch() {
            MainIndexBean bean = new MainIndexBean();
            // Posts a MainIndexBean with menu index 2 on the event bus, then closes this activity.
            bean.setIndexMenu(2);
            EventBusHelper.getInstance().post(bean);
            finish();
        }

        @JavascriptInterface
        public void navigateToPersonalPage(String toUid) {
            AppRouter.navigateToUserHome(toUid, false, "CrmPreloadActivity");
        }

        @JavascriptInterface
        public void navigateToPostFeed() {
            startActivity(new Intent(mContext, DynamicPublishActivity.class));
        }


        @JavascriptInterface
        public void navigateToPrivateMedia() {
            startActivity(new Intent(mContext, PrivateAlbumActivity.class));
        }
    }
}
