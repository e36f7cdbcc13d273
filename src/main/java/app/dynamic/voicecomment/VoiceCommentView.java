/*
 * A push-to-talk panel that records a voice comment while the record button is held and uploads it
 * on release. Pressing starts the recorder on its executor with a new .m4a file in a "comment"
 * folder under the music cache, mutes the host video and arms a 60-second auto stop. Releasing
 * outside the bottom strip discards the take. Releasing inside it calls finishRecording, which
 * drops takes under two seconds and otherwise uploads the file with a VoiceUploadListener. The
 * recording and uploading flags are shared with AutoStopHandler and the upload and post callbacks.
 */
package app.dynamic.voicecomment;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.AudioRecorderHelper;
import app.common.DensityUtil;
import app.common.FileNames;
import app.common.ScreenInfo;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.res3.AppSession;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.dynamic.activity.AbsDynamicCommentActivity;
import com.galnovo.dynamic.activity.DynamicDetailsActivity;
import com.galnovo.dynamic.bean.DynamicCommentBean;

import app.base.BaseViewHolder;
import app.upload.FileUploader;
import app.upload.UploadItem;
import app.upload.Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceCommentView extends BaseViewHolder implements View.OnClickListener {

    public TextView recordButton;
    public View tipView;

    public String pressHint;
    public String recordingHint;
    public String idleHint;

    public AudioRecorderHelper recorder;
    public File audioFile;
    public long durationMs;
    /**
     * Set on each press; the release handling and AutoStopHandler act only while it is true.
     */
    public boolean recording;
    /**
     * Set when a file is handed to the uploader; while true, a new take released in the send zone
     * is stopped and deleted instead of sent.
     */
    public boolean uploading;

    public List<UploadItem> uploadItems;
    public Uploader uploader;
    public int cancelThresholdY;
    /**
     * Holds the pending 60-second stop message; each stop path removes all its messages so an old
     * timeout cannot end a later take.
     */
    public Handler timeoutHandler;

    public String dynamicId;
    public String replyToUid;
    /**
     * When set, the post replies to this comment's author and ids instead of replyToUid with ids
     * of "0".
     */
    public DynamicCommentBean replyToComment;
    public Dialog loadingDialog;

    public VoiceCommentView(Context ctx, ViewGroup parent) {
        super(ctx, parent);
    }

    @Override
    public int getLayoutId() { return app.resource.DynamicLayoutIds.view_dynamic_voice; }

    @Override
    public void initView() {
        // Releasing the finger above this line cancels the recording
        cancelThresholdY = ScreenInfo.getInstance().screenHeight - DensityUtil.dp(41);
        pressHint = StringResolver.getString(app.resource.ResStrings.im_press_say);
        recordingHint = StringResolver.getString(app.resource.ResStrings.im_unpress_stop);
        idleHint = pressHint;
        findViewById(app.resource.DynamicViewIds.btn_hide).setOnClickListener(this);
        findViewById(app.resource.DynamicViewIds.btn_face).setOnClickListener(this);
        tipView = findViewById(app.resource.DynamicViewIds.record_tip);
        recordButton = (TextView) findViewById(app.resource.DynamicViewIds.btn_record);
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Created on the first press and reused; AutoStopHandler, finishRecording
                        // and the upload callbacks show or dismiss this same dialog.
                        if (loadingDialog == null) { loadingDialog = DialogUitl.createLoadingDialog(context); }
                        if (recordButton != null) { recordButton.setText(recordingHint); }
                        if (tipView != null && tipView.getVisibility() != View.VISIBLE) { tipView.setVisibility(View.VISIBLE); }
                        if (context instanceof AbsDynamicCommentActivity) { ((AbsDynamicCommentActivity) context).setVideoMuted(true); }
                        if (context instanceof DynamicDetailsActivity) {
                            ((DynamicDetailsActivity) context).dynamicBean.getType();
                        }
                        if (recorder == null) { recorder = new AudioRecorderHelper(); }
                        File dir = new File(android.support.v4.media.TwoTextAppender.appendAndBuild(new StringBuilder(), AppSession.musicCacheDir,
                                "comment"));
                        if (!dir.exists()) { dir.mkdirs(); }
                        audioFile = new File(dir, FileNames.uniqueName() + ".m4a");
                        recorder.outputPath = audioFile.getAbsolutePath();
                        // Recording starts on the recorder's executor, so the touch handler
                        // returns without waiting for it.
                        recorder.executor.submit(recorder.startTask);
                        // Stop automatically after 60 seconds
                        if (timeoutHandler == null) { timeoutHandler = new AutoStopHandler(VoiceCommentView.this); }
                        // After 60000 ms, if the take is still running, AutoStopHandler calls
                        // finishRecording just as a release in the send zone would.
                        timeoutHandler.sendEmptyMessageDelayed(0, 60000);
                        recording = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture is treated as a release, and its raw y decides between
                    // discarding and sending.
                    case MotionEvent.ACTION_UP:
                        // Only the bottom 41 dp sends. For example, with a 2000 px screen at
                        // density 3, the threshold is 2000 − 123 = 1877, so a release at y 1900
                        // sends and one at y 1500 discards.
                        if (event.getRawY() < cancelThresholdY) {
                            if (recording) {
                                if (recordButton != null) { recordButton.setText(idleHint); }
                                if (tipView != null && tipView.getVisibility() == View.VISIBLE) { tipView.setVisibility(View.INVISIBLE); }
                                if (timeoutHandler != null) { timeoutHandler.removeCallbacksAndMessages(null); }
                                recorder.stopRecording();
                                // Deletes the partial file and zeroes durationMs so nothing from
                                // the discarded take is posted.
                                deleteRecordFile();
                                ToastUtil.show(app.resource.ResStrings.video_comment_voice_tip_1);
                                recording = false;
                                if (context instanceof AbsDynamicCommentActivity) { ((AbsDynamicCommentActivity) context).setVideoMuted(false); }
                                if (context instanceof DynamicDetailsActivity) {
                                    ((DynamicDetailsActivity) context).dynamicBean.getType();
                                }
                            }
                        } else if (recording && !uploading) {
                            finishRecording(VoiceCommentView.this);
                        } else if (recording) {
                            // An upload is still running, so this recording is stopped and dropped.
                            if (recordButton != null) { recordButton.setText(idleHint); }
                            if (tipView != null && tipView.getVisibility() == View.VISIBLE) { tipView.setVisibility(View.INVISIBLE); }
                            if (timeoutHandler != null) { timeoutHandler.removeCallbacksAndMessages(null); }
                            recorder.stopRecording();
                            // Deleted without deleteRecordFile so durationMs keeps the earlier
                            // take's length, which VoiceUploadListener reads when that upload
                            // completes; zeroing it would skip the post.
                            if (audioFile != null && audioFile.exists()) { audioFile.delete(); }
                            recording = false;
                            if (context instanceof AbsDynamicCommentActivity) { ((AbsDynamicCommentActivity) context).setVideoMuted(false); }
                        }
                }
                // Consuming every event keeps the button receiving the rest of the gesture,
                // including the release.
                return true;
            }
        });
    }

    /**
     * Called both by a send-zone release and by AutoStopHandler. The length returned by
     * stopRecording decides the outcome: for example, 1500 ms is deleted with both flags cleared,
     * while 2000 ms or more is uploaded if the file is non-empty. One FileUploader is kept and
     * reused across uploads.
     */
    public static void finishRecording(VoiceCommentView view) {
        if (view.recordButton != null) { view.recordButton.setText(view.idleHint); }
        if (view.tipView != null && view.tipView.getVisibility() == View.VISIBLE) { view.tipView.setVisibility(View.INVISIBLE); }
        view.durationMs = view.recorder.stopRecording();
        if (view.durationMs < 2000) {
            ToastUtil.show(StringResolver.getString(app.resource.ResStrings.im_record_audio_too_short));
            view.deleteRecordFile();
            view.recording = false;
            view.uploading = false;
        } else if (view.audioFile != null && view.audioFile.length() > 0) {
            if (view.loadingDialog != null) { view.loadingDialog.show(); }
            // Set before the upload starts, so a take released while it runs is dropped rather
            // than sent.
            view.uploading = true;
            if (view.uploader == null) {
                AppSession.getInstance().getConfig();
                view.uploader = new FileUploader();
            }
            UploadItem item = new UploadItem(view.audioFile);
            if (view.uploadItems == null) { view.uploadItems = new ArrayList<>(); }
            view.uploadItems.clear();
            view.uploadItems.add(item);
            view.uploader.upload(view.uploadItems, new VoiceUploadListener(view));
        }
        // Runs on both branches, so the auto stop cannot fire again for this take.
        if (view.timeoutHandler != null) { view.timeoutHandler.removeCallbacksAndMessages(null); }
        if (view.context instanceof AbsDynamicCommentActivity) { ((AbsDynamicCommentActivity) view.context).setVideoMuted(false); }
        if (view.context instanceof DynamicDetailsActivity) {
            ((DynamicDetailsActivity) view.context).dynamicBean.getType();
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (recordButton != null) { recordButton.setText(idleHint); }
        if (tipView != null && tipView.getVisibility() == View.VISIBLE) { tipView.setVisibility(View.INVISIBLE); }
    }

    /**
     * Also zeroes durationMs, so a VoiceUploadListener that completes afterwards skips posting.
     */
    public final void deleteRecordFile() {
        if (audioFile != null && audioFile.exists()) { audioFile.delete(); }
        audioFile = null;
        durationMs = 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The face button casts the context without a check, so it needs a DynamicDetailsActivity
        // host.
        if (id == app.resource.DynamicViewIds.btn_hide) { hide(); }
        else if (id == app.resource.DynamicViewIds.btn_face) { ((DynamicDetailsActivity) context).showFacePanel(); }
    }
}
