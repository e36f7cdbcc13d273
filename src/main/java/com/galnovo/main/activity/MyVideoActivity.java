/*
 * Screen for the user's own videos. main() builds a VideoListPresenter over the container, loads
 * it, refreshes it on the first run, and sets up an ImagePicker whose success callback opens
 * VideoPublishActivity with the recorded file's path. The add button shows a list dialog, created
 * once and reused, that records through the picker or opens LocalVideoChooseActivity with request
 * code 0. The ProcessResultUtil and the list presenter are released and nulled on back press and
 * again on destroy, where the null checks keep them from being released twice.
 */
package com.galnovo.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.callback.VideoFileCallback;
import app.common.ImagePicker;
import app.common.StringResolver;
import app.guide.VideoListPresenter;
import app.util.ProcessResultUtil;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res3.AppSession;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.video.activity.LocalVideoChooseActivity;
import com.galnovo.video.activity.VideoPublishActivity;

import java.io.File;

/**
 * 我的视频
 */
@Deprecated
public class MyVideoActivity extends AbsActivity implements View.OnClickListener {

    public static final int localVideoRequestCode = 0;
    public Dialog chooserDialog;
    public VideoListPresenter videoList;
    public ImagePicker recordHelper;
    public ProcessResultUtil recorder;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_my_video;
    }

    @Override
    public void main() {
        setTitle(StringResolver.getString(StringRes.video_my_video));

        recorder = new ProcessResultUtil(this);

        findViewById(IdRes.btn_add).setOnClickListener(this);
        videoList = new VideoListPresenter(mContext, (ViewGroup) findViewById(IdRes.container));
        videoList.init();
        videoList.loadData();
        // only the first time: clear the flag and load the list
        if (videoList.firstLoad) {
            videoList.firstLoad = false;
            // Unlike the picker, the refresh view is used here without a null check.
            videoList.refreshView.initData();
        }
        recordHelper = new ImagePicker(this);
        recordHelper.resultListener = new VideoFileCallback() {
            @Override
            public void onSuccess(File file) {
                VideoPublishActivity.start(mContext, file.getAbsolutePath(), 3, 0);

            }

        };
        AppSession.getInstance().pendingCount = 2;
    }

    @Override
    public void onBackPressed() {
        // Releases and nulls before super.onBackPressed, so the later onDestroy finds both fields
        // null and skips them.
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
        if (videoList != null) {
            videoList.release();
        }
        videoList=null;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
        if (videoList != null) {
            videoList.release();
        }
        videoList = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the first click only and kept for later clicks.
        if (chooserDialog == null) {
            Integer[] array = new Integer[]{StringRes.video_record, StringRes.video_local};
            chooserDialog = DialogUitl.createListDialog(mContext, array, true, new DialogUitl.DialogItemClickListener() {
                @Override
                public void onItemClick(String text, int tag) {
                    // Items are tagged with their string resource ids, so the tag identifies the
                    // pick; any tag other than record opens the local chooser.
                    if (tag == StringRes.video_record) {
                        // Recording goes through the picker with its own permission list and
                        // callback, and nothing happens once the picker is null.
                        if (recordHelper != null) {
                            recordHelper.recordVideo(recordHelper.recordPermissions, recordHelper.videoPermissionCallback);
                        }
                    } else {
                        Intent intent = new Intent(mContext, LocalVideoChooseActivity.class);
                        startActivityForResult(intent, localVideoRequestCode);
                    }
                }
            });
        }
        chooserDialog.show();
    }



}
