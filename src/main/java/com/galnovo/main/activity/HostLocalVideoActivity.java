/*
 * Shows the device's local videos in a four-column grid and forwards the chosen one. main() starts
 * an asynchronous LocalVideoLoader. An empty or null result reveals the empty view; otherwise an
 * adapter is installed with this activity as its click listener. A click opens HostVerifyActivity
 * with the video path plus every extra this screen received, then closes this one. onDestroy
 * cancels the loader and drops the view references.
 */
package com.galnovo.main.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.custom.ItemDecoration;
import com.galnovo.video.bean.VideoChooseBean;

import app.common.StringResolver;
import app.daltelio.session.LocalVideoLoader;
import app.video.VideoChooseAdapter;

import java.util.List;

public class HostLocalVideoActivity extends AbsActivity implements listener.ItemClickListener {

    public RecyclerView recyclerView;
    public View emptyView;
    public LocalVideoLoader videoLoader;

    @Override
    public int getLayoutId() {
        return videores.LayoutIds.activity_video_choose;
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void main() {
        setTitle(StringResolver.getString(videores.StringIds.video_local));
        long maxDuration = getIntent().getLongExtra("videoDuration", 15000);
        int selectCode = getIntent().getIntExtra("hostSelectLocalVideo", 0);

        emptyView = findViewById(videores.VideoIdRes.no_data);
        recyclerView = (RecyclerView) findViewById(videores.VideoIdRes.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Transparent spacing of 3 on both axes; only item offsets are applied and no divider is
        // drawn.
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0x00000000, 3.0F, 3.0F);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(itemDecoration);
        videoLoader = new LocalVideoLoader();
        videoLoader.load(new listener.ResultCallback() {
            @Override
            public void onResult(Object o) {
                List list = (List) o;
                // The view null checks matter because onDestroy clears these fields while a load
                // result may still arrive.
                if (list == null || list.size() == 0) {
                    if (emptyView != null && emptyView.getVisibility() != View.VISIBLE) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (recyclerView != null) {
                        VideoChooseAdapter adapter = new VideoChooseAdapter(mContext, list);
                        // Routes adapter clicks to onItemClick, which casts each bean to
                        // VideoChooseBean.
                        adapter.itemClickListener = HostLocalVideoActivity.this;
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(Object bean, int position) {
        VideoChooseBean videoChooseBean = (VideoChooseBean) bean;

        Intent intent = new Intent(mContext, HostVerifyActivity.class);

        intent.putExtra("isHostVideoPath",videoChooseBean.getVideoPath());
        // The incoming extras are copied so the next screen receives the same arguments this one
        // was started with.
        if (getIntent().getExtras() != null){
            intent.putExtras(getIntent().getExtras());
        }
        mContext.startActivity(intent);
        finish();

    }

    @Override
    public void onDestroy() {
        // Cancel the pending load first, then null the fields so any late callback finds no views
        // to touch.
        if (videoLoader != null) {
            videoLoader.cancel();
        }
        videoLoader = null;
        recyclerView = null;
        emptyView = null;
        super.onDestroy();
    }

}
