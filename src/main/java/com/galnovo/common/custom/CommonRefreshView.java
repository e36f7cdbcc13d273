/*
 * Wraps a RecyclerView in a SmartRefreshLayout and drives paging through a DataHelper.
 * Pull-to-refresh and initData reset to page 1, load-more moves to the next page, and load asks
 * the helper for that page. processData turns the reply into items, which replace the adapter's
 * list on page 1 or are appended on later pages. setDataHelper must be called before any load,
 * since load does nothing without a helper.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.http.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * A list that refreshes on pull and loads the next page at its end. Its DataHelper supplies the
 * adapter, asks the server for a page and turns the reply into items; an empty first page shows
 * the empty layout, and a page with no items ends loading.
 */
public class CommonRefreshView extends FrameLayout implements OnRefreshListener, OnLoadMoreListener {
    public final SmartRefreshLayout mSmartRefreshLayout;
    public final RecyclerView mRecyclerView;
    private DataHelper dataHelper;
    private int emptyLayoutId;
    private View emptyView;
    /**
     * The last page asked for; it is rolled back when a later page fails or comes back empty, so
     * the next load-more asks for the same page again.
     */
    private int page = 1;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSmartRefreshLayout = new SmartRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSmartRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        addView(mSmartRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setEmptyLayoutId(int layoutId) {
        emptyLayoutId = layoutId;
    }

    /**
     * Sets the adapter at once, so the helper's getAdapter must return the same instance every
     * time for load to update what is shown.
     */
    public void setDataHelper(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
        mRecyclerView.setAdapter(dataHelper.getAdapter());
    }

    /** Loads the first page again. */
    public void initData() {
        page = 1;
        load();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        load();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (dataHelper == null) {
            return;
        }
        // The page is captured because page can change before the reply arrives; the branches
        // below test the page this reply answers.
        final int requested = page;
        dataHelper.loadData(requested, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code is treated like an empty page, and processData is not called
                // then.
                List list = code == 0 ? dataHelper.processData(info) : null;
                RefreshAdapter adapter = dataHelper.getAdapter();
                if (requested == 1) {
                    adapter.setItems(list);
                    // The empty view shows when page 1 has no items, including when the code was
                    // nonzero.
                    showEmpty(list == null || list.isEmpty());
                    mSmartRefreshLayout.finishRefresh();
                } else if (list == null || list.isEmpty()) {
                    // E.g. pages 1 and 2 are loaded and load-more asks for page 3, which is empty:
                    // page goes back to 2 and the footer shows that there is no more data.
                    page = requested - 1;
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // New items go after the current ones and only that range is notified, so the
                    // rows already shown are not rebound.
                    int start = adapter.items.size();
                    adapter.items.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                    mSmartRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (requested == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    page = requested - 1;
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void showEmpty(boolean empty) {
        // Inflated once, on the first empty page; with no layout id set nothing is shown. It is
        // added after the refresh layout, so it draws on top of the list.
        if (empty && emptyView == null && emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getContext()).inflate(emptyLayoutId, this, false);
            addView(emptyView);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    /** What a CommonRefreshView shows and where its pages come from. */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int page, HttpCallback callback);

        List<T> processData(String[] info);
    }
}
