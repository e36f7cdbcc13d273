/*
 * Runs as a single pass with no screen of its own: pick a photo, upload it, attach it to the wall,
 * then close. Every branch, whether a failure, a cancel or a success, ends in finish().
 */
package com.galnovo.main.activity;

import android.content.Intent;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.upload.UploadQnImpl;
import com.galnovo.matisse.ui.MatisseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;
import app.common.ToastUtil;
import app.res2.R;
import model.UploadFinishListener;
import model.UploadItem;

/**
 * Adds a photo to my album: the picker opens at once; the photo picked is uploaded through Qiniu
 * and added with Wall.setEditWallV2, then the screen closes. A cancelled pick just closes it.
 */
public class MyPhotoPubActivity extends AbsActivity implements UploadFinishListener {
    private static final int REQUEST_PHOTO = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_photo_pub;
    }

    @Override
    protected void main() {
        // The picker is launched from main, so it appears straight away.
        startActivityForResult(new Intent(this, MatisseActivity.class), REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reading the paths guards against a null data intent, which a cancelled pick can return.
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("extra_result_selection_path");
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        List<UploadItem> items = new ArrayList<>();
        // Only the first selected path is uploaded.
        items.add(new UploadItem(new File(paths.get(0))));
        new UploadQnImpl(this).upload(items, false, this);
    }

    @Override
    public void onFinish(List<UploadItem> list, boolean success) {
        // A failed or empty upload shows the publish-failed toast.
        if (!success || list.isEmpty()) {
            ToastUtil.show(R.string.dynamic_publish_fail);
            finish();
            return;
        }
        // The key of the first uploaded item is the one sent to the server.
        UserApi.setEditWall(0, list.get(0).key, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's message is shown on a non-zero code; the screen closes either way.
                if (code != 0) {
                    ToastUtil.show(msg);
                }
                finish();
            }
        });
    }
}
