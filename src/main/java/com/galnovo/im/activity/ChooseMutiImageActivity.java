/*
 * Lets the user pick several images from a four-column grid and returns their absolute paths to
 * the caller. main() wires the cancel and send buttons, sets up the grid and starts an
 * ImageQueryHelper query. Its callback either shows the no-data view or installs a
 * ChatImageAdapter. On send, the adapter's selectedPaths are rebuilt from the checked items and
 * returned under "selectedImagePath" with RESULT_OK. onDestroy marks the helper released and drops
 * its handler callback and cached list.
 */
package com.galnovo.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.ImageQueryHelper;
import app.chat.ChatImageAdapter;
import app.common.AppHelper;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.im.call.IdRes;
import app.im.call.LayoutRes;
import app.im.call.StringRes;
import app.callback.ResultCallback;

import com.galnovo.common.arch.CommonBaseActivity;
import com.galnovo.common.custom.ItemDecoration;
import com.galnovo.im.bean.ChatChooseImageBean;

import databinding.ChatChooseImgBinding;

import java.util.ArrayList;
import java.util.List;

public class ChooseMutiImageActivity extends CommonBaseActivity implements View.OnClickListener {

    public ImageQueryHelper imageQueryHelper;
    public ChatImageAdapter imageAdapter;
    public View noDataView;
    public ChatChooseImgBinding viewBinding;
    public static final int initialFlag = 0;

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == IdRes.btn_cancel) {
            this.onBackPressed();
        } else if (resId == IdRes.btn_send) {
            // Send proceeds only when AppHelper.canClick() returns true.
            if (AppHelper.canClick()) {
                int errMsgId;
                if (imageAdapter != null) {
                    // Rebuilt on every press, so paths checked on an earlier press and since
                    // unchecked do not remain.
                    ArrayList<String> old = imageAdapter.selectedPaths;
                    if (old != null) {
                        old.clear();
                    }
                    for (ChatChooseImageBean item : imageAdapter.images) {
                        if (item.isChecked()) {
                            ArrayList<String> paths = imageAdapter.selectedPaths;
                            if (paths == null) {
                                // Created on first use when no list exists yet.
                                paths = (imageAdapter.selectedPaths = new ArrayList<>());
                            }
                            paths.add(item.getImageFile().getAbsolutePath());
                        }
                    }
                    ArrayList<String> paths = imageAdapter.selectedPaths;
                    // No checked item shows im_please_choose_image. No adapter, because the query
                    // returned nothing or has not finished, shows im_no_image instead.
                    if (paths != null && paths.size() > 0) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("selectedImagePath", paths);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                    errMsgId = StringRes.im_please_choose_image;
                } else {
                    errMsgId = StringRes.im_no_image;
                }
                ToastUtil.show(StringResolver.getString(errMsgId));
            }
        }
    }

    @Override
    public void onDestroy() {
        ImageQueryHelper helper = imageQueryHelper;
        // imageQueryHelper is created in main(), so this assumes main() ran. Removing handler
        // messages and nulling the callback keeps a late query result from reaching the destroyed
        // screen.
        helper.released = true;
        ImageQueryHelper.ResultHandler handler = helper.resultHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.callback = null;
        }
       helper.cachedList = null;
       super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_chat_choose_img;
    }

    @Override
    public void main() {

        viewBinding.cancelView.setOnClickListener(this);
        viewBinding.sendView.setOnClickListener(this);

        viewBinding.recyclerView.setHasFixedSize(true);
        // Four columns, scrolling vertically.
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        // Gives items spacing offsets without drawing dividers.
        ItemDecoration dec = new ItemDecoration(mContext, 0, 1.0F, 1.0F);
        dec.setOnlySetItemOffsetsButNoDraw(true);
        viewBinding.recyclerView.addItemDecoration(dec);

        noDataView = findViewById(IdRes.no_data);

        imageQueryHelper = new ImageQueryHelper();
        imageQueryHelper.query(new ResultCallback() {
            @Override
            public void onResult(Object objList) {
                List<ChatChooseImageBean> imgList = (List<ChatChooseImageBean>) objList;
                // On an empty list the adapter stays null, so a send press then shows im_no_image.
                if (imgList.size() == 0) {
                    if (noDataView.getVisibility() != View.VISIBLE) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ChooseMutiImageActivity activity = ChooseMutiImageActivity.this;

                    imageAdapter = new ChatImageAdapter(activity.mContext, imgList);

                    viewBinding.recyclerView.setAdapter(imageAdapter);
                }
            }
        });

    }

    @Override
    public void setContentView(int layoutResID) {
        // The base builds the screen through this overload (never the View one), so the binding is made here.
        super.setContentView(layoutResID);
        // main() uses viewBinding, so this must run before main().
        viewBinding = ChatChooseImgBinding.bind(getMRootLayout());
    }
}
