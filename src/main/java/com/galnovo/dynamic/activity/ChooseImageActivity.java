/*
 * Lets the user pick images from a four-column grid and posts the chosen ones as an ImgEvent. main
 * reads the "imgSelect" extra as the selection limit and starts a ListLoader scan on a new thread.
 * Its callback either shows the empty view or builds an ImageChooserAdapter with that limit. Send
 * collects the adapter's selected images, posts them and finishes. onDestroy marks the loader
 * detached and clears its handler's pending messages, its owner and the callback.
 */
package com.galnovo.dynamic.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.custom.ItemDecoration;
import com.galnovo.dynamic.event.ImgEvent;

import app.common.StringResolver;
import app.common.ToastUtil;
import app.dynamic.list.ImageChooserAdapter;
import app.im.call.IdRes;
import app.im.call.LayoutRes;
import app.im.call.StringRes;
import loader.ListLoadTask;
import app.loader.ListLoader;

import app.callback.ResultCallback;

import app.event.EventBusHelper;

import app.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Used as selectLimit when the intent has no "imgSelect" extra.
     */
    public static final int defaultMode = 0;
    public RecyclerView recyclerView;
    public ListLoader imageScanner;
    public ImageChooserAdapter imageAdapter;
    public View noDataView;
    public int selectLimit;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_chat_choose_img;
    }

    @Override
    public void main() {
        selectLimit = getIntent().getIntExtra("imgSelect", defaultMode);
        findViewById(IdRes.btn_cancel).setOnClickListener(this);
        findViewById(IdRes.btn_send).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(IdRes.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        ItemDecoration divider = new ItemDecoration(mContext, 0, 1f, 1f);
        // Offsets only, giving spacing between cells with no divider drawn.
        divider.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(divider);
        noDataView = findViewById(IdRes.no_data);
        imageScanner = new ListLoader();
        imageScanner.callback = new ResultCallback<List<UploadTask>>() {
            @Override
            public void onResult(List<UploadTask> images) {
                if (images.size() == 0) {//若没有查询到任何照片，那么应该显示一个无图片的界面
                    if (noDataView.getVisibility() != View.VISIBLE) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The adapter is created only for a non-empty result, so after an empty scan
                    // imageAdapter stays null and Send shows the no-image toast.
                    imageAdapter = new ImageChooserAdapter(mContext, images, selectLimit);
                    recyclerView.setAdapter(imageAdapter);
                }
            }
        };
        // The scan runs off the main thread; results arrive through the callback set above.
        new Thread(new ListLoadTask(imageScanner)).start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.btn_cancel) {
            onBackPressed();
        } else if (id == IdRes.btn_send) {
            if (imageAdapter != null) {
                ArrayList<UploadTask> imgs = new ArrayList<>();
                // selectedImages is read by position with valueAt, so the images are posted in its
                // index order.
                for (int i = 0; i < imageAdapter.selectedImages.size(); i++) {
                    UploadTask img = imageAdapter.selectedImages.valueAt(i);
                    // Every chosen task has retries set to 1 before it is posted.
                    img.retries = 1;
                    imgs.add(img);
                }
                EventBusHelper.getInstance().post(new ImgEvent(imgs));
                finish();
            } else {
                // Reached when the scan has not yet delivered a result or found no images.
                ToastUtil.show(StringResolver.getString(StringRes.im_no_image));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Done before super.onDestroy so that the loader is detached while the activity still
        // exists.
        imageScanner.detached = true;
        ListLoader.ListHandler handler = imageScanner.handler;
        if (handler != null) {
            // A null token makes the Handler remove every pending callback and message.
            handler.removeCallbacksAndMessages(null);
            handler.owner = null;
        }
        imageScanner.callback = null;
        super.onDestroy();
    }
}
