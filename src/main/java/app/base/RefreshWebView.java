package app.base;

import android.content.Context;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A WebView inside a pull-to-refresh layout: the pull works only while the page is at its top. */
public class RefreshWebView extends WebView {
    private final SwipeRefreshLayout refreshLayout;

    public RefreshWebView(Context context, SwipeRefreshLayout refreshLayout) {
        super(context);
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshLayout.setEnabled(t == 0);
    }
}
