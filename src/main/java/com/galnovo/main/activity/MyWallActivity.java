package com.galnovo.main.activity;

import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.main.adapter.MyWallAdapter;

import app.res2.LayoutRes;

/** The wall grid screen; its adapter's clicks open the detail and the chooser screens. */
public class MyWallActivity extends AbsActivity implements MyWallAdapter.WallHost {
    public RefreshAdapter adapter;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_empty;
    }

    @Override
    protected void main() {
        MyWallAdapter wallAdapter = new MyWallAdapter(mContext);
        wallAdapter.host = this;
        adapter = wallAdapter;
    }
}
