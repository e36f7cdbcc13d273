/*
 * Album screen whose main() sets the title, wires the add button to open MyPhotoPubActivity and
 * builds, initialises and loads an AlbumListPresenter over the container. onResume then asks the
 * presenter's refresh view to reload each time the screen returns to the front.
 */
package com.galnovo.main.activity;

import app.click.ActivityLauncher;

import android.view.View;
import android.view.ViewGroup;

import app.common.StringResolver;
import app.guide.AlbumListPresenter;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.custom.CommonRefreshView;

/**
 * 我的相册
 */

@Deprecated
public class MyPhotoActivity extends AbsActivity implements View.OnClickListener {

    public AlbumListPresenter albumList;

    @Override
    public void onClick(View v) {
        // The clicked view is not inspected, so any view using this listener opens the publish
        // screen.
        ActivityLauncher.launch(mContext,MyPhotoPubActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the presenter and its refreshView are null-checked, so a resume with no list built
        // yet does nothing.
        if (albumList != null) {
            CommonRefreshView refreshView = albumList.refreshView;
            if (refreshView != null) {
                refreshView.initData();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_my_album;
    }

    @Override
    public void main() {
        setTitle(StringResolver.getString(StringRes.video_my_album));
        findViewById(IdRes.btn_add).setOnClickListener(this);
        albumList = new AlbumListPresenter(mContext, (ViewGroup) findViewById(IdRes.container));
        albumList.init();
        albumList.loadData();
    }
}
