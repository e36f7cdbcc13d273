package com.galnovo.main.activity;

import com.galnovo.common.arch.AbsActivity;

import app.res2.LayoutRes;

/** Wall chooser opened from the wall screens with wallAction (0 add, 1 replace) and wallOldId. */
public class MyWallChooseVideoActivity extends AbsActivity {
    public int wallAction;
    public String wallOldId;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_empty;
    }

    @Override
    protected void main() {
        wallAction = getIntent().getIntExtra("wallAction", 0);
        wallOldId = getIntent().getStringExtra("wallOldId");
    }
}
