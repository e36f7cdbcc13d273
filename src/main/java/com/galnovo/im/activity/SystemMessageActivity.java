/*
 * Shows the system-message list. main() builds a SystemMessagePresenter on the root view,
 * registers this activity as its callback, starts it and then triggers the first data load.
 * onDestroy destroys the presenter.
 */
package com.galnovo.im.activity;

import android.view.ViewGroup;

import app.chatroom.SystemMessagePresenter;
import app.im.call.IdRes;
import app.im.call.LayoutRes;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.custom.CommonRefreshView;

public class SystemMessageActivity extends AbsActivity implements SystemMessagePresenter.Callback {

    public SystemMessagePresenter mPresenter;

    public static final int initialFlag = 0;

    @Override
    public void main() {
            ViewGroup root = findViewById(IdRes.root);

            mPresenter = new SystemMessagePresenter(mContext, root);
            mPresenter.listener = this;
            mPresenter.start();

            CommonRefreshView refreshView = mPresenter.refreshView;
            // The first load runs only if the presenter has a refresh view.
            if (refreshView != null) {
                refreshView.initData();
            }

    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_sys_msg;
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

}
