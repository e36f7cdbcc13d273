/*
 * Uploads one video file and then registers it with the server as a public, free video. start
 * passes the path and a music id in the intent. main reads the path and wires the publish button.
 * A tap checks the file and starts the upload, with this activity as the listener. onFinish signs
 * the uploaded key with the user id and calls Video.SetVideo. It finishes the screen on code 0 and
 * re-enables the button on either failure it handles.
 */
package com.galnovo.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.upload.UploadQnImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.Md5Util;
import app.common.NumberFormatter;
import app.common.ToastUtil;
import app.res2.R;
import app.res3.AppSession;
import model.UploadFinishListener;
import model.UploadItem;

/**
 * Publishes a recorded or chosen video with a title: the file is uploaded through Qiniu and then
 * posted with Video.SetVideo (public, free), signed like the album videos.
 */
public class VideoPublishActivity extends AbsActivity implements View.OnClickListener, UploadFinishListener {
    private String videoPath;
    private EditText titleView;
    private View publishButton;

    /** from: 1 a chosen local video, 3 a recorded one. */
    public static void start(Context context, String videoPath, int from, int musicId) {
        Intent intent = new Intent(context, VideoPublishActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("from", from);
        // Read back in onFinish, where an absent extra becomes 0.
        intent.putExtra("musicId", musicId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_publish;
    }

    @Override
    protected void main() {
        videoPath = getIntent().getStringExtra("videoPath");
        titleView = findViewById(R.id.video_publish_title);
        publishButton = findViewById(R.id.video_publish_button);
        publishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null path or a file that no longer exists stops here with the failure toast, before
        // the button is disabled.
        if (videoPath == null || !new File(videoPath).exists()) {
            ToastUtil.show(R.string.dynamic_publish_fail);
            return;
        }
        // Disabled so a second tap cannot start a second upload while this one runs; both failure
        // branches below turn it back on.
        publishButton.setEnabled(false);
        UploadItem item = new UploadItem(new File(videoPath));
        item.status = 2;
        List<UploadItem> items = new ArrayList<>();
        items.add(item);
        new UploadQnImpl(this).upload(items, false, this);
    }

    @Override
    public void onFinish(List<UploadItem> list, boolean success) {
        // An empty list counts as a failure too, since the first item's key is needed below.
        if (!success || list.isEmpty()) {
            ToastUtil.show(R.string.dynamic_publish_fail);
            publishButton.setEnabled(true);
            return;
        }
        // The storage key of the single uploaded item is what the server receives as href.
        String href = list.get(0).key;
        String uid = AppSession.getInstance().getUid();
        // The signed text repeats the href, isprivate, thumb and uid values sent below, keys in
        // that order, followed by a fixed suffix. For example, href k1 and uid 7 give
        // href=k1&isprivate=0&thumb=&uid=7& followed by the suffix.
        String sign = Md5Util.md5(NumberFormatter.concat("href=", href, "&isprivate=", "0", "&thumb=", "", "&uid=", uid, "&", "SIGN_SALT_PLACEHOLDER"));
        // Duration is sent in whole seconds by integer division, so 75400 ms sends 75. It is 0
        // when the length could not be read.
        HttpClient.getInstance().get("Video.SetVideo", "uploadVideo")
                .params("uid", uid)
                .params("token", AppSession.getInstance().getToken())
                .params("title", titleView.getText().toString().trim())
                .params("thumb", "")
                .params("href", href)
                .params("musicid", getIntent().getIntExtra("musicId", 0))
                .params("isprivate", 0)
                .params("coin", "0")
                .params("Duration", String.valueOf(duration() / 1000))
                .params("sign", sign)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only code 0 counts as published; any other code shows the server's
                        // message and lets the user try again.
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

    /**
     * Returns the file's length in milliseconds, or 0 when the path cannot be opened or has no
     * duration entry.
     */
    private long duration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release can throw too, and that must not replace the result already chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
