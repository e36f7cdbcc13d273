/*
 * Activity screen that lists the signed-in user's dynamic posts and opens the publish screen.
 * main() builds a DynamicListPresenter over the container view and then initialises and loads it.
 * On the first run it also clears firstLoad and asks the presenter's refresh view to fetch data.
 * Every click routed to onClick opens DynamicPublishActivity, and back press closes a showing
 * video view before it lets the activity close.
 */
package com.galnovo.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.common.DensityUtil;
import app.guide.DynamicListPresenter;
import app.res3.AppSession;
import app.resource.DynamicLayoutIds;
import app.resource.DynamicViewIds;

import com.galnovo.common.custom.CommonRefreshView;
import com.galnovo.dynamic.activity.AbsDynamicActivity;
import com.galnovo.dynamic.activity.DynamicPublishActivity;

/**
 * 我的动态主页
 */
@Deprecated
public class MyDynamicActivity extends AbsDynamicActivity implements View.OnClickListener {

    public DynamicListPresenter dynamicList;

    @Override
    public int getLayoutId() {
            return DynamicLayoutIds.activity_my_dynamic;
    }



        @Override
    public void main() {
        super.main();
        findViewById(DynamicViewIds.btn_to_publish).setOnClickListener(this);
        // The list is keyed by the session uid, and the 65 dp size goes through DensityUtil so the
        // presenter receives pixels for the current screen density.
        dynamicList = new DynamicListPresenter(mContext, (ViewGroup) findViewById(DynamicViewIds.container), AppSession.getInstance().getUid(), DensityUtil.dp2px(65), 0);
        dynamicList.init();
        dynamicList.loadData();
        // only the first time: clear the flag and load the list
        if (dynamicList.firstLoad) {
            dynamicList.firstLoad = false;
            CommonRefreshView refreshView = dynamicList.refreshView;
            // refreshView may be null, in which case only the flag is cleared.
            if (refreshView != null) {
                refreshView.initData();
            }
        }
    }

    


    @Override
    public void onBackPressed() {
        // The activity closes only when no video view is showing; otherwise this press just
        // removes it.
        if (hasVideoView()) {
            removeVideoView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, DynamicPublishActivity.class);
        startActivity(intent);
    }
}
