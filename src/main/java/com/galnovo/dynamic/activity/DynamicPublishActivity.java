/*
 * Collects the post's text and media, keeps the publish button in step with them, and sends the
 * post in two stages. finishPublish hands any media to the uploader, whose onFinish callback
 * passes the uploaded items to post; post calls the server and closes the page on code 0. The
 * button is off while a publish is under way and is turned on again by the failure branches.
 * onActivityResult fills mediaList, mediaCount and isVideo, and the preview, the text watcher and
 * the request read them.
 */
package com.galnovo.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.http.NoArrayDataHttpCallback;
import com.galnovo.common.upload.UploadQnImpl;
import com.galnovo.matisse.ui.MatisseActivity;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.ToastUtil;
import app.dynamic.media.ImageGalleryDialog;
import app.res2.R;
import app.res3.AppSession;
import model.UploadFinishListener;
import model.UploadItem;

/**
 * Publishes a dynamic: text with the photos or the one video picked in MatisseActivity, uploaded
 * through Qiniu and posted with Tweet.Create. A post with neither text nor media is not sent. The
 * preview opens the picked media full screen, where one can be deleted.
 */
public class DynamicPublishActivity extends AbsActivity implements View.OnClickListener, UploadFinishListener {
    /**
     * Ties the picker's result back to onActivityResult, which ignores any other request code.
     */
    private static final int REQUEST_MEDIA = 100;

    public String pageSource;
    public String sourceId;
    /**
     * Picked files in pick order; the thumbnail shows the last one and the gallery opens at it.
     */
    public final List<UploadItem> mediaList = new ArrayList<>();
    /**
     * Size of mediaList as of the last pick; the text watcher reads this count instead of the
     * list.
     */
    public int mediaCount;
    public View contentView;
    public View emptyView;
    public ImageView previewView;
    /**
     * Set from the type of the last file in the latest pick; it sets the gallery's item type and
     * the request's type field.
     */
    public boolean isVideo;
    private EditText input;
    private View publishButton;
    private UploadQnImpl uploader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    protected void main() {
        pageSource = getIntent().getStringExtra("pageSource");
        sourceId = getIntent().getStringExtra("sourceId");
        input = findViewById(R.id.dynamic_publish_input);
        contentView = findViewById(R.id.dynamic_publish_content);
        emptyView = findViewById(R.id.dynamic_publish_empty);
        previewView = findViewById(R.id.dynamic_publish_preview);
        publishButton = findViewById(R.id.dynamic_publish_button);
        emptyView.setOnClickListener(this);
        previewView.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked on each edit, so clearing the text turns the button off when no media
                // was picked.
                updatePublishState(mediaCount > 0);
            }
        });
    }

    /** The publish button is enabled while there is media or some text. */
    public void updatePublishState(boolean hasMedia) {
        // trim() makes text of only spaces count as empty, so "   " with no media leaves the
        // button off.
        publishButton.setEnabled(hasMedia || input.getText().toString().trim().length() > 0);
    }

    @Override
    public void onClick(View v) {
        // Only emptyView, previewView and publishButton get this listener, so the final else
        // branch is the publish button.
        if (v == emptyView) {
            startActivityForResult(new Intent(this, MatisseActivity.class), REQUEST_MEDIA);
        } else if (v == previewView) {
            ArrayList<String> paths = new ArrayList<>();
            for (UploadItem item : mediaList) {
                paths.add(item.file.getPath());
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("img_list", paths);
            // Opens the gallery at the last item, the one the thumbnail shows; with 3 items the
            // position is 2.
            bundle.putInt("img_pos", paths.size() - 1);
            bundle.putBoolean("canDelete", true);
            ImageGalleryDialog dialog = new ImageGalleryDialog();
            // 2 marks video and 1 marks image, the same values written to UploadItem.status below.
            dialog.itemType = isVideo ? 2 : 1;
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ImageGalleryDialog");
        } else {
            finishPublish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request leaves the media picked so far as it is.
        if (requestCode != REQUEST_MEDIA || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("extra_result_selection_path");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        for (String path : paths) {
            String type = URLConnection.guessContentTypeFromName(path);
            // The type comes from the file name alone; an unknown extension gives null and counts
            // as an image.
            isVideo = type != null && type.startsWith("video");
            UploadItem item = new UploadItem(new File(path));
            item.status = isVideo ? 2 : 1;
            // New picks are added after earlier ones and do not replace them.
            mediaList.add(item);
        }
        mediaCount = mediaList.size();
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // mediaCount is at least 1 here because paths was not empty, so the index is valid.
        Glide.with(this).load(mediaList.get(mediaCount - 1).file).into(previewView);
        updatePublishState(true);
    }

    /** Uploads the media, if any, then posts the dynamic. */
    public void finishPublish() {
        // Same emptiness rule as updatePublishState, checked once more here before anything is
        // sent.
        if (input.getText().toString().trim().isEmpty() && mediaList.isEmpty()) {
            ToastUtil.show(R.string.dynamic_publish_add);
            return;
        }
        // Turned off first so a second tap cannot start another upload or post; the failure
        // branches in onFinish and in post's callback turn it on again.
        publishButton.setEnabled(false);
        if (mediaList.isEmpty()) {
            post(Collections.<UploadItem>emptyList());
            return;
        }
        // Created once and reused for later attempts on this page.
        if (uploader == null) {
            uploader = new UploadQnImpl(this);
        }
        // This activity is the listener, so the result comes back through onFinish.
        uploader.upload(mediaList, false, this);
    }

    @Override
    public void onFinish(List<UploadItem> list, boolean success) {
        if (success) {
            post(list);
        } else {
            ToastUtil.show(R.string.dynamic_publish_fail);
            publishButton.setEnabled(true);
        }
    }

    private void post(List<UploadItem> uploaded) {
        JSONArray medias = new JSONArray();
        // Only each item's key goes into the request, as a JSON array string; with no media it is
        // an empty array.
        for (UploadItem item : uploaded) {
            medias.add(item.key);
        }
        // The request carries the session's uid and token with the trimmed text and the media
        // keys.
        HttpClient.getInstance()
                .noArrayDataPost("Tweet.Create", "publishDynamic")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("type", isVideo ? "video" : "image")
                .params("content", input.getText().toString().trim())
                .params("medias", medias.toJSONString())
                .execute(new NoArrayDataHttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        // Code 0 closes the page; any other code shows the server's msg and allows
                        // another try.
                        if (code == 0) {
                            ToastUtil.show(R.string.dynamic_publish_ok);
                            finish();
                        } else {
                            ToastUtil.show(msg);
                            publishButton.setEnabled(true);
                        }
                    }
                });
    }
}
