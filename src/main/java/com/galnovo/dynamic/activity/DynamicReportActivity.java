/*
 * Shows the report options for one dynamic post and responds to the keyboard. main reads the post
 * id from the intent and sets up a vertical list. It then fetches the report options with
 * Dynamic.getReport. On success it builds a ReportAdapter whose host is this activity and starts
 * keyboard-height listening. releaseResources cancels both report requests and unlinks the
 * keyboard watcher and the adapter. It runs on both back press and destroy.
 */
package com.galnovo.dynamic.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.result.KeyboardHeightCallback;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.dynamic.bean.DynamicReportBean;

import app.common.KeyboardHeightListener;
import app.common.StringResolver;
import app.common.ToastUtil;

import java.util.Arrays;
import java.util.List;

import app.dynamic.list.ReportAdapter;

import app.analytics.store.ActivityHolder;

import videores.StringIds;
import videores.VideoIdRes;
import videores.LayoutIds;

/**
 * 动态举报
 */

public class DynamicReportActivity extends AbsActivity implements ReportAdapter.ReportHost, KeyboardHeightCallback {

    /**
     * Server code that marks a call as successful; any other code leaves the list unloaded, or
     * leaves the screen open after a report.
     */
    public static final int SUCCESS_CODE = 0;
    public String dynamicId;
    public ReportAdapter adapter;
    public RecyclerView recyclerView;
    public KeyboardHeightListener layoutWatcher;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_video_report;
    }

    @Override
    public void main() {
        setTitle(StringResolver.getString(StringIds.report));
        dynamicId = getIntent().getStringExtra("dynamicId");
        recyclerView = findViewById(VideoIdRes.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        layoutWatcher = new KeyboardHeightListener(
                findViewById(android.R.id.content),
                this
        );

        HttpCallback loadCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == SUCCESS_CODE) {
                    // Arrays.toString joins the entries into one JSON array text: info
                    // {"{a}","{b}"} becomes "[{a}, {b}]", which fastjson parses into two beans.
                    List<DynamicReportBean> report = JSON.parseArray(Arrays.toString(info), DynamicReportBean.class);
                    adapter = new ReportAdapter(mContext, report);
                    // Lets the adapter call back into this activity; releaseResources clears it
                    // again so the adapter no longer holds the activity.
                    adapter.host = DynamicReportActivity.this;
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }
                    if (layoutWatcher != null) {
                        View root = layoutWatcher.rootView;
                        if (root != null) {
                            // The keyboard watcher is hooked to layout changes only after the list
                            // has loaded, so no keyboard shifting happens before then.
                            root.getViewTreeObserver().addOnGlobalLayoutListener(layoutWatcher);
                        }
                    }
                }
            }
        };

        HttpClient.getInstance().get("Dynamic.getReport", "Dynamic.getReport")
                .execute(loadCallback);
    }

    /**
     * On code 0 this leaves the screen through onBackPressed, which also releases resources; the
     * server message is toasted whatever the code.
     */
    public HttpCallback reportCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (code == SUCCESS_CODE) {
                DynamicReportActivity.this.onBackPressed();
            }
            ToastUtil.show(msg);
        }
    };

    /**
     * The null checks make a second call harmless apart from repeating the request cancels, which
     * matters because back press and destroy both call it.
     */
    public final void releaseResources() {
        ActivityHolder.cancelRequest("Dynamic.getReport");
        ActivityHolder.cancelRequest("Dynamic.setReport");
        if (layoutWatcher != null) {
            layoutWatcher.detach();
        }
        layoutWatcher = null;

        if (adapter != null) {
            adapter.host = null;
        }
        adapter = null;
    }

    @Override
    public void onBackPressed() {
        // Released before super so that pending requests are cancelled before the activity
        // finishes.
        releaseResources();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onKeyboardChanged(int targetHeight, int duration) {
        if (recyclerView != null) {
            // Moves the list up by the second argument in pixels; when that value is positive it
            // also scrolls to the last row so that row stays in view.
            recyclerView.setTranslationY((float) (-duration));
        }
        if (duration > 0) {
            if (adapter != null) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }
}
