/*
 * Bottom dialog that records a voice clip of up to 60 seconds in one or more segments, lets the
 * user audition, delete or confirm it, and passes the result to the host. Each recording start
 * writes a new cache file through AudioRecorder. One Handler ticks once a second and counts either
 * recorded seconds (what 2) or played seconds (what 1), and both counts drive the same progress
 * bar. Starting a segment sets needsNewFile, and the next play or confirm merges the segments into
 * audioFile before using it. PlayEndListener resets the play state when playback ends, and dismiss
 * shuts down the recorder, the player and the handler.
 */
package app.dynamic.media;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovo.common.custom.DrawableTextView;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;

import app.common.AppRouter;
import app.common.AudioRecorder;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.dialog3.BaseDialogFragment;
import app.text.TextFormatUtil;
import app.resource.DynamicLayoutIds;
import app.resource.DynamicViewIds;
import app.resource.ResDrawables;
import app.resource.ResStrings;
import app.resource.ResStyles;

import java.io.File;

public class VoiceRecordDialog extends BaseDialogFragment implements View.OnClickListener {
    public AnimationDrawable recordAnimation;
    public View confirmButton;
    public ImageView recordButton;
    public View recordLayout;
    public String recordHint;
    public TextView recordTip;
    public VoiceMediaPlayerUtil player;
    public File audioFile;
    public Drawable playIcon;
    public Drawable pauseIcon;
    public View playLayout;
    public ProgressBar progressBar;
    public DrawableTextView playButton;
    public TextView timeText;
    public View deleteButton;
    public boolean isRecording;
    public boolean isPlaying;
    /**
     * Total seconds across all segments, because starting a new segment does not reset it. The
     * 60-second auto-stop and the 3-second minimum both test this total.
     */
    public int recordedSeconds;
    public String pauseHint;
    /**
     * True between starting a segment and the next mergeSegments call, so audioFile may be stale
     * while it is set.
     */
    public boolean needsNewFile;
    /**
     * Seconds of the current audition, clamped to recordedSeconds. It is kept on pause so that a
     * resume continues counting.
     */
    public int playPosition;
    public AudioRecorder recorder;
    // what == 2: one second of recording passed, what == 1: one second of playback passed
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 2) {
                VoiceRecordDialog dialog1 = VoiceRecordDialog.this;
                dialog1.recordedSeconds++;
                dialog1.progressBar.setProgress(dialog1.recordedSeconds);
                TextView textView = dialog1.timeText;
                TextFormatUtil.setSecondsText(new StringBuilder(), dialog1.recordedSeconds, "s", textView);
                dialog1 = VoiceRecordDialog.this;
                // At 60 seconds, which matches the progress bar's max, recording stops by itself
                // and the playback, delete and confirm controls are shown.
                if (dialog1.recordedSeconds == 60) {
                    if (dialog1.playLayout != null) {
                        dialog1.playLayout.setVisibility(View.VISIBLE);
                    }
                    if (dialog1.recordButton != null) {
                        dialog1.recordButton.setVisibility(View.INVISIBLE);
                    }
                    if (dialog1.recordTip != null) {
                        dialog1.recordTip.setVisibility(View.INVISIBLE);
                    }
                    if (dialog1.deleteButton != null) {
                        dialog1.deleteButton.setVisibility(View.VISIBLE);
                    }
                    if (dialog1.confirmButton != null) {
                        dialog1.confirmButton.setVisibility(View.VISIBLE);
                    }
                    // This takes toggleRecording's stop branch, because isRecording is true and 60
                    // is not under 3, and it also removes any pending what == 2 message. The tick
                    // is therefore not rescheduled.
                    dialog1.toggleRecording();
                } else {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (message.what == 1) {
                VoiceRecordDialog dialog1 = VoiceRecordDialog.this;
                dialog1.playPosition++;
                // For example, with 5 seconds recorded, a sixth tick leaves the position at 5
                // until PlayEndListener resets it or a pause removes the ticks.
                if (dialog1.playPosition > dialog1.recordedSeconds) {
                    dialog1.playPosition = dialog1.recordedSeconds;
                }
                dialog1.progressBar.setProgress(dialog1.playPosition);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == DynamicViewIds.btn_cancel) {
            dismiss();
        } else if (viewId == DynamicViewIds.btn_confirm) {
            // Merging first makes sure the callback gets one file covering every recorded segment.
            if (needsNewFile) {
                audioFile = recorder.mergeSegments();
                needsNewFile = false;
            }
            // The result is delivered only if the host context implements RecordCallback;
            // otherwise confirm just closes the dialog.
            if (mContext instanceof RecordCallback) {
                ((RecordCallback) mContext).onAudioRecorded(audioFile, recordedSeconds);
            }
            dismiss();
        } else if (viewId == DynamicViewIds.ll_play) {
            if (isPlaying) {
                isPlaying = false;
                if (recordLayout != null) {
                    recordLayout.setVisibility(View.VISIBLE);
                }
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                // The player is created lazily on the first audition, so it may still be null
                // here.
                VoiceMediaPlayerUtil ply = player;
                if (ply != null) {
                    ply.pause();
                }
                playButton.setLeftDrawable(playIcon);
                playButton.setText(StringResolver.getString(ResStrings.voice_audition));
                handler.removeMessages(1);
            } else {
                // Whether a merge happened is captured before needsNewFile is cleared, because the
                // resume-or-restart choice below depends on it.
                boolean merged = needsNewFile;
                if (needsNewFile) {
                    audioFile = recorder.mergeSegments();
                    needsNewFile = false;
                }
                playButton.setLeftDrawable(pauseIcon);
                playButton.setText(StringResolver.getString(ResStrings.voice_pause));
                if (recordLayout != null) {
                    recordLayout.setVisibility(View.INVISIBLE);
                }
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.INVISIBLE);
                }
                // The player is created once and reused, with PlayEndListener attached so the
                // dialog returns to its idle state when the clip ends.
                if (player == null) {
                    player = new VoiceMediaPlayerUtil(mContext);
                    player.playEndListener = new PlayEndListener(this);
                }

                isPlaying = true;
                // A paused player resumes where it was unless the segments were merged again;
                // otherwise the merged file plays from the start.
                if (player.isPaused() && !merged) {
                    player.resume();
                } else {
                    player.play(audioFile.getAbsolutePath());
                }

                // Starts the playback tick, which keeps rescheduling itself until a pause, the end
                // of playback or dismiss removes it.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        } else if (viewId == DynamicViewIds.btn_record) {
            toggleRecording();
        } else if (viewId == DynamicViewIds.btn_del) {
            // Delete discards every segment and returns the counter, progress, hint and controls
            // to their state before any recording. Confirm goes back to GONE, as it is at start.
            recordedSeconds = 0;
            recorder.reset();
            recorder.clearSegments();
            // The current audioFile is passed to the recorder's deleteNonMp3Files along with the
            // reset and clearSegments calls above.
            recorder.deleteNonMp3Files(audioFile);
            progressBar.setProgress(0);
            recordAnimation.stop();
            recordTip.setText(recordHint);
            TextView time = timeText;
            TextFormatUtil.setSecondsText(new StringBuilder(), recordedSeconds, "s", time);
            if (playLayout != null) {
                playLayout.setVisibility(View.INVISIBLE);
            }
            if (recordButton != null) {
                recordButton.setVisibility(View.VISIBLE);
            }
            if (recordTip != null) {
                recordTip.setVisibility(View.VISIBLE);
            }

            if (confirmButton != null) {
                confirmButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getDialogStyle() {
        return ResStyles.dialog;
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return DynamicLayoutIds.dialog_voice_record;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Every view, the recorder and the animation are set up here, so the click handlers and
        // toggleRecording depend on this having run first.
        confirmButton = findViewById(DynamicViewIds.btn_confirm);
        playButton = (DrawableTextView) findViewById(DynamicViewIds.btn_play);
        playLayout = findViewById(DynamicViewIds.ll_play);
        timeText = (TextView) findViewById(DynamicViewIds.time);
        progressBar = (ProgressBar) findViewById(DynamicViewIds.progress);
        recordButton = (ImageView) findViewById(DynamicViewIds.btn_record);
        recordTip = (TextView) findViewById(DynamicViewIds.record_tip);
        recordLayout = findViewById(DynamicViewIds.rl_record);
        deleteButton = findViewById(DynamicViewIds.btn_del);
        confirmButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        findViewById(DynamicViewIds.ll_play).setOnClickListener(this);
        findViewById(DynamicViewIds.btn_cancel).setOnClickListener(this);
        // The max of 60 matches the recording tick's auto-stop, so a full-length clip fills the
        // bar.
        progressBar.setMax(60);
        recordHint = StringResolver.getString(ResStrings.click_record);
        pauseHint = StringResolver.getString(ResStrings.click_pause);
        playIcon = mContext.getDrawable(ResDrawables.voice_play);
        pauseIcon = mContext.getDrawable(ResDrawables.voice_pause);
        recorder = AudioRecorder.create(mContext);
        // The record button's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        recordAnimation = (AnimationDrawable) recordButton.getDrawable();
    }

    @Override
    public void setWindowAttributes(Window window) {
        // Makes the dialog span the full width and sit at the bottom of the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Acts as a three-way switch. When not recording, it starts a new segment. When recording with
     * fewer than 3 total seconds, it only shows a toast and recording goes on. Otherwise it stops
     * recording. For example, after a stopped 10-second clip, starting again and tapping at once
     * stops immediately, because the total is already 10.
     */
    public final void toggleRecording() {
        // Resetting the audition position here means playback after any new segment counts from
        // zero.
        playPosition = 0;
        if (!isRecording) {
            AudioRecorder recorder1 = recorder;
            // Each segment gets its own cache file named after the current time in milliseconds,
            // so earlier segments are not overwritten before they are merged.
            String s = AppRouter.getCacheDirPath(mContext, "audioRecorderEx", System.currentTimeMillis() + ".mp3");
            recorder1.setOutputPath(s);
            recorder.prepare();
            recorder.start3();
            isRecording = true;
            // Marks the file as out of date so that the next play or confirm merges the new
            // segment in.
            needsNewFile = true;
            // The handler is null after dismiss, so this check keeps a late call from failing.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2, 1000);
            }

            // Only recordButton is checked, but the tip text is set as well.
            if (recordButton != null) {
                recordAnimation.start();
                recordTip.setText(pauseHint);
            }

            if (playLayout != null) {
                playLayout.setVisibility(View.INVISIBLE);
            }

            if (deleteButton != null) {
                deleteButton.setVisibility(View.INVISIBLE);
            }

            if (confirmButton != null) {
                confirmButton.setVisibility(View.GONE);
            }
        } else if (recordedSeconds < 3) {
            ToastUtil.show(StringResolver.getString(ResStrings.im_record_audio_too_short));
        } else {
            // The tick is removed before the recorder stops, so no further second is counted after
            // the recording ends.
            if (handler != null) {
                handler.removeMessages(2);
            }

            recorder.stop();
            recorder.reset();
            recordAnimation.stop();
            recordTip.setText(recordHint);
            if (playLayout != null) {
                playLayout.setVisibility(View.VISIBLE);
            }

            if (deleteButton != null) {
                deleteButton.setVisibility(View.VISIBLE);
            }

            if (confirmButton != null) {
                confirmButton.setVisibility(View.VISIBLE);
            }

            isRecording = false;
        }

    }

    @Override
    public void dismiss() {
        // Stops any recording, releases the player and drops every pending tick, so no timer
        // fires into a closed dialog.
        super.dismiss();
        if (isRecording) {
            isRecording = false;
            recorder.stop();
            recorder.reset();
        }
        VoiceMediaPlayerUtil ply = player;
        if (ply != null) {
            ply.release();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
        }

        // Dropping the handler makes the null checks in toggleRecording skip scheduling once the
        // dialog is closed.
        handler = null;
    }

    /**
     * Implemented by the host context to receive the merged audio file and its total length in
     * seconds.
     */
    public interface RecordCallback {
        void onAudioRecorded(File file, int duration);
    }
}
