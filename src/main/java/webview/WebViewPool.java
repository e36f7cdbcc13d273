/*
 * Hands out WebViews, reusing a queued one when there is one and creating one otherwise. Each view
 * is built on a MutableContextWrapper, so a reused view can be pointed at a new base context.
 * Activity contexts are rejected with a RuntimeException.
 */
package webview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public class WebViewPool {

    public static final AtomicReference<WebViewPool> instanceRef = new AtomicReference<>();
    public static WebViewPool instance = null;

    public final Queue<WebView> pool = new LinkedBlockingQueue<>();

    public WebView obtain(Context context) {
        // poll returns null when the queue is empty, which leads to creating a new view below.
        WebView webView = pool.poll();

        if (context instanceof Activity) {
            throw new RuntimeException("activity leaked: cannot use activity context!");
        }

        if (webView == null) {
            webView = new WebView(new MutableContextWrapper(context));
        } else {
            // The cast relies on every pooled view having been created with a
            // MutableContextWrapper, as this method does.
            MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
            wrapper.setBaseContext(context);
        }
        return webView;
    }

    public static WebViewPool getInstance() {
        if (instance != null) {
            return instance;
        }
        // If two threads race here, compareAndSet keeps only the first pool stored, and both read
        // that one back.
        instanceRef.compareAndSet(null, new WebViewPool());
        instance = instanceRef.get();
        return instance;
    }
}
