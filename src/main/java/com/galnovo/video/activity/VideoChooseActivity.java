/*
 * Shows the videos LocalVideoLoader finds in a four-column grid and returns the one picked to the
 * caller as an activity result. The loader's callback either fills the grid, with this screen as
 * click listener, or shows the empty view. A click puts the video's path and duration into the
 * result intent with RESULT_OK and finishes. onDestroy cancels loading and clears the views.
 */
package com.galnovo.video.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;
import listener.ResultCallback;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.custom.ItemDecoration;
import com.galnovo.video.bean.VideoChooseBean;

import app.common.StringResolver;
import app.daltelio.session.LocalVideoLoader;
import app.video.VideoChooseAdapter;

import java.util.List;

import res.LayoutIds;
import res.StringIds;
import res.VideoIdRes;

/**
 * 视频选择
 */

public class VideoChooseActivity extends AbsActivity implements ItemClickListener {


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
                // A null or empty list shows the no-data view. The callback checks the views for
                // null because onDestroy clears them.
                if (beanList != null && beanList.size() != 0) {
                    if (recyclerView != null) {
                        VideoChooseAdapter adapter = new VideoChooseAdapter(mContext, beanList);
                        adapter.itemClickListener = VideoChooseActivity.this;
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
        Intent intent = new Intent();
        // The caller reads "videoPath" and "videoDuration" from the result. Backing out without a
        // pick sends none of this data.
        intent.putExtra("videoPath", chooseBean.getVideoPath());
        intent.putExtra("videoDuration", chooseBean.getDuration());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the load, and the cleared fields make any late callback skip its UI
        // work.
        if (videoLoader != null) {
            videoLoader.cancel();
        }
        videoLoader = null;
        recyclerView = null;
        noDataView = null;
        super.onDestroy();
    }
}
