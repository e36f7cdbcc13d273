/*
 * Lets the user pick one of the videos LocalVideoLoader finds, shown in a four-column grid. The
 * loader's callback either sets an adapter with this screen as click listener or reveals the empty
 * view. A pick is sent as a ChooseVideoEvent when AppSession.pendingCount is 1, and otherwise
 * opens VideoPublishActivity; both paths then close this screen. onDestroy cancels loading and
 * clears the views.
 */
package com.galnovo.video.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;
import listener.ResultCallback;

import app.event.EventBusHelper;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.custom.ItemDecoration;
import com.galnovo.video.bean.VideoChooseBean;
import com.galnovo.video.event.ChooseVideoEvent;

import app.common.StringResolver;
import app.daltelio.session.LocalVideoLoader;
import app.res3.AppSession;
import app.video.VideoChooseAdapter;

import java.util.List;

import res.LayoutIds;
import res.StringIds;
import res.VideoIdRes;

/**
 * 本地视频选择
 */
public class LocalVideoChooseActivity extends AbsActivity implements ItemClickListener {


    public RecyclerView recyclerView;
    public LocalVideoLoader videoLoader;
    public View noDataView;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_video_choose;
    }

    @Override
    public void main() {
        setTitle(StringResolver.getString(StringIds.video_local));
        getIntent().getLongExtra("videoDuration", 15000L);
        noDataView = findViewById(VideoIdRes.no_data);
        recyclerView = (RecyclerView) findViewById(VideoIdRes.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Four columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 1.0F, 1.0F);
        // The decoration only adds spacing between cells and draws nothing.
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(decoration);
        videoLoader = new LocalVideoLoader();
        videoLoader.load(new ResultCallback() {
            @Override
            public void onResult(Object o) {
                List beanList = (List) o;
                // A null or empty result shows the no-data view instead of an adapter. The null
                // checks on the views cover a callback that arrives after onDestroy has cleared
                // them.
                if (beanList != null && beanList.size() != 0) {
                    if (recyclerView != null) {
                        VideoChooseAdapter adapter = new VideoChooseAdapter(mContext, beanList);
                        adapter.itemClickListener = LocalVideoChooseActivity.this;
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    if (noDataView != null && noDataView.getVisibility() != View.VISIBLE) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(Object item, int position) {
        VideoChooseBean chooseBean = (VideoChooseBean) item;
        AppSession instance = AppSession.getInstance();
        int pendingCount = instance.pendingCount;
        // Exactly 1 pending item means a waiting screen takes the path through the event bus. Any
        // other count, including 0, starts publishing with this path.
        if (pendingCount == 1) {
            EventBusHelper.getInstance().post(new ChooseVideoEvent(chooseBean.getVideoPath()));
        } else {
            VideoPublishActivity.start(mContext, chooseBean.getVideoPath(), 1, 0);
        }
        // Finishes in both branches, so the screen never stays open after a pick.
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further loading, and clearing the fields makes any late callback skip
        // its view updates.
        if (videoLoader != null) {
            videoLoader.cancel();
        }
        videoLoader = null;
        recyclerView = null;
        noDataView = null;
        super.onDestroy();
    }
}
