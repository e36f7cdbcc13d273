/*
 * Bottom sheet for recording a voice clip of up to 60 seconds, previewing it and handing it to a
 * RecordListener. onCreateDialog reads an optional existing clip from the arguments, wires the
 * record, delete, preview and submit buttons, and creates the recorder. toggleRecording switches
 * between recording and stopped. timerHandler counts seconds with message 2 for recording and
 * message 1 for playback. The flags isRecording, hasRecording, needsNewFile and isPlaying are
 * shared by all handlers. voiceFile is rebuilt from recorder.mergeSegments() only when
 * needsNewFile is set. dismiss and onDismiss release the player and drop pending timer messages.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galnovo.common.custom.DrawableTextView;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;

import app.common.AppRouter;
import app.common.AudioRecorder;
import app.common.DebouncedClickListener;
import app.common.FileDownloader;
import app.common.Md5Util;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.res2.DrawableIds;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res2.StyleRes;
import app.res3.AppSession;
import app.callback2.ListenerDispatcher;
import app.text.TextFormatUtil;

import java.io.File;

public class VoiceRecordDialog extends BottomSheetDialogFragment {

    public View submitButton;
    public DrawableTextView playButton;
    public TextView timeText;
    public ProgressBar progressBar;
    public ImageView recordButton;
    public TextView recordTipText;
    public View deleteButton;
    public View recordLayout;
    public View playLayout;
    //录音相关
    public String clickRecordText;
    public String clickPauseText;
    /**
     * Whole seconds. recordSeconds drives the progress bar and the time label while recording.
     * playSeconds drives the bar during preview and is held at recordSeconds.
     */
    public int recordSeconds, playSeconds;
    public boolean isRecording, isPlaying;
    public File voiceFile;
    public RecordListener listener;
    /**
     * Set when a recording is stopped at 3 seconds or more and cleared by delete. While it is set,
     * a new recording continues counting from the current recordSeconds.
     */
    public boolean hasRecording;  //是否有录音
    /**
     * Set on every recording start and cleared after a merge, so repeated previews and submits
     * reuse one merged file until more audio is recorded.
     */
    public boolean needsNewFile;  //需要生成新文件
    public AudioRecorder recorder;
    public AnimationDrawable recordAnimation;
    public VoiceMediaPlayerUtil player;
    public Drawable playIcon, pauseIcon;
    /**
     * Existing clip from "currentVoicePath". When remotePath is true, the clip is downloaded into
     * the voice cache before playing; otherwise it is played directly as a path.
     */
    public String voicePath;
    public boolean remotePath;

    public Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Recording tick: each message adds a second, updates the bar and label, and schedules
            // the next tick. When the count reaches 60, no further tick is scheduled. The
            // stopped-state controls are shown, and toggleRecording stops the recorder, since 60
            // passes its 3-second minimum.
            if (msg.what == 2) {
                recordSeconds++;
                progressBar.setProgress(recordSeconds);
                TextFormatUtil.setSecondsText(new StringBuilder(), recordSeconds, "s", timeText);
                if (recordSeconds == 60) {
                    if (playLayout != null) {
                        playLayout.setVisibility(View.VISIBLE);
                    }
                    if (recordButton != null) {
                        recordButton.setVisibility(View.INVISIBLE);
                    }
                    if (recordTipText != null) {
                        recordTipText.setVisibility(View.INVISIBLE);
                    }
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                    if (submitButton != null) {
                        submitButton.setVisibility(View.VISIBLE);
                    }
                    toggleRecording(VoiceRecordDialog.this);
                } else {
                    timerHandler.sendEmptyMessageDelayed(2, 1000);
                }
            } else if (msg.what == 1) {
                playSeconds++;
                if (playSeconds > recordSeconds) {
                    playSeconds = recordSeconds;
                }
                progressBar.setProgress(playSeconds);
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * The player and pending ticks are cleaned up here and again in onDismiss. The null checks
     * make the second pass harmless.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (player != null) {
            player.release();
            player = null;
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // The bottom-sheet style is used only when attached to an activity; otherwise the default
        // dialog is used.
        if (getActivity() != null) {
            dialog = new BottomSheetDialog(getActivity(), StyleRes.CommentBottomSheetStyle);
        } else {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        if (getArguments() != null) {
            voicePath = getArguments().getString("currentVoicePath");
            // Length and remote flag are read only for a non-empty path, so without a clip
            // recordSeconds stays 0.
            if (!TextUtils.isEmpty(voicePath)) {
                recordSeconds = getArguments().getInt("currentVoiceLength", 0);
                remotePath = getArguments().getBoolean("isRemotePath", false);
            }
        }


        View view = View.inflate(getActivity(), LayoutRes.dialog_my_info_edit_voice_show_v2, null);
        submitButton = view.findViewById(IdRes.my_info_edit_voice_show_v2_dialog_submit_button);
        playButton = view.findViewById(IdRes.btn_play);
        playLayout = view.findViewById(IdRes.ll_play);
        timeText = view.findViewById(IdRes.time);
        progressBar = view.findViewById(IdRes.progress);
        recordButton = view.findViewById(IdRes.btn_record);
        recordTipText = view.findViewById(IdRes.record_tip);
        recordLayout = view.findViewById(IdRes.rl_record);
        deleteButton = view.findViewById(IdRes.btn_del);

        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Without a kept recording, submit only dismisses. A clip loaded from the
                // arguments alone never sets hasRecording, so submitting it reports nothing to the
                // listener.
                if (hasRecording) {
                    if (needsNewFile) {
                        voiceFile = recorder.mergeSegments();
                        needsNewFile = false;
                    }
                    if (listener != null) {
                        listener.onRecordFinished(voiceFile, recordSeconds);
                    }
                }
                dismiss();
            }
        });

        //录音控制
        recordButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                toggleRecording(VoiceRecordDialog.this);
            }
        });

        //删除录音
        deleteButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // Resets the count together with hasRecording, so the next recording starts at 0
                // rather than continuing.
                recordSeconds = 0;
                recorder.reset();
                recorder.clearSegments();
                recorder.deleteNonMp3Files(voiceFile);
                progressBar.setProgress(0);
                recordAnimation.stop();
                recordTipText.setText(clickRecordText);
                if (recordButton != null) {
                    recordButton.setVisibility(View.VISIBLE);
                }
                if (recordTipText != null) {
                    recordTipText.setVisibility(View.VISIBLE);
                }
                TextFormatUtil.setSecondsText(new StringBuilder(), recordSeconds, "s", timeText);
                if (playLayout != null) {
                    playLayout.setVisibility(View.INVISIBLE);
                }
                if (submitButton != null) {
                    submitButton.setVisibility(View.GONE);
                }
                hasRecording = false;
                submitButton.setEnabled(false);
                submitButton.invalidate();
            }
        });

        //试听
        playLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Pausing keeps playSeconds and only removes the tick, so resuming continues
                // counting from the same second. The record and delete controls come back while
                // paused.
                if (isPlaying) {
                    isPlaying = false;
                    if (recordLayout != null) {
                        recordLayout.setVisibility(View.VISIBLE);
                    }
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                    if (player != null) {
                        player.pause();
                    }
                    playButton.setLeftDrawable(playIcon);
                    playButton.setText(StringResolver.getString(StringRes.voice_audition));
                    timerHandler.removeMessages(1);
                } else {
                    // Merging before playback makes a preview after new recording include every
                    // segment.
                    if (needsNewFile) {
                        voiceFile = recorder.mergeSegments();
                        needsNewFile = false;
                    }
                    playButton.setLeftDrawable(pauseIcon);
                    playButton.setText(StringResolver.getString(StringRes.voice_pause));
                    if (recordLayout != null) {
                        recordLayout.setVisibility(View.INVISIBLE);
                    }
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.INVISIBLE);
                    }
                    // The player is created lazily, and its play-end events go to a
                    // ListenerDispatcher for this dialog. toggleRecording and dismiss discard the
                    // player, so the next preview builds a new one.
                    if (player == null) {
                        player = new VoiceMediaPlayerUtil(getActivity());
                        player.playEndListener = new ListenerDispatcher(VoiceRecordDialog.this);
                    }
                    isPlaying = true;

                    // Source order: resume a paused player first, then the merged voiceFile, then
                    // the argument clip if its length is positive.
                    if (player.isPaused()) {
                        player.resume();
                    } else {
                        if (voiceFile != null) {
                            player.play(voiceFile.getAbsolutePath());
                        } else if (!TextUtils.isEmpty(voicePath) && recordSeconds > 0) {
                            if (remotePath) {
                                if (!TextUtils.isEmpty(voicePath)) {
                                    // Remote clips are cached under the MD5 of their path, so the
                                    // same source always maps to the same file name. A cached copy
                                    // plays at once; otherwise it is downloaded and
                                    // VoiceFileCallback plays it on success.
                                    String voiceName = Md5Util.md5(voicePath);
                                    String voicePathName_c;
                                    voicePathName_c = AppSession.voiceCacheDir + voiceName;
                                    File voiceFile = new File(voicePathName_c);
                                    if (voiceFile.exists()) {
                                        player.play(voiceFile.getAbsolutePath());
                                    } else {
                                        FileDownloader fileDownloader = new FileDownloader();
                                        fileDownloader.download("voice", AppSession.voiceCacheDir,
                                                voiceName, voicePath, new VoiceFileCallback(VoiceRecordDialog.this));
                                    }
                                }
                            } else {
                                player.play(voicePath);
                            }
                        }
                    }
                    // The playback tick is scheduled on every start or resume, whichever source
                    // branch ran.
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });

        // A maximum of 60 matches the recording cap checked in timerHandler, at one unit per
        // second.
        progressBar.setMax(60);
        clickRecordText = StringResolver.getString(StringRes.click_record);
        clickPauseText = StringResolver.getString(StringRes.click_pause);
        playIcon = getActivity().getDrawable(DrawableIds.voice_play);
        pauseIcon = getActivity().getDrawable(DrawableIds.voice_pause);
        // The recorder must exist before any button is tapped, because the record, delete, preview
        // and submit handlers all use it.
        recorder = AudioRecorder.create(getActivity());
        // The record button's image must be an AnimationDrawable; it runs while recording and
        // stops on stop or delete.
        recordAnimation = (AnimationDrawable) recordButton.getDrawable();
        // With an existing clip, the stopped-state controls are shown at once so the clip can be
        // previewed, deleted or submitted.
        if (!TextUtils.isEmpty(voicePath) && recordSeconds > 0) {
            TextFormatUtil.setSecondsText(new StringBuilder(), recordSeconds, "s", timeText);
            recordTipText.setText(clickRecordText);
            if (playLayout != null) {
                playLayout.setVisibility(View.VISIBLE);
            }
            if (deleteButton != null) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            if (submitButton != null) {
                submitButton.setVisibility(View.VISIBLE);
            }
        }
        dialog.setContentView(view);
        // setContentView must run first so the inflated view has a parent container whose
        // background can be made transparent.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
        return dialog;
    }

    /**
     * Starts recording when idle and stops it when recording; it is called by the record button
     * and by the 60-second cap. Starting discards any player, records into a new timestamped .mp3
     * file in the cache folder and sets needsNewFile. A stop under 3 seconds is refused with a
     * toast and recording simply continues.
     */
    public static void toggleRecording(VoiceRecordDialog voiceRecordDialog) {
        // Reset on both branches, including a refused stop.
        voiceRecordDialog.playSeconds = 0;
        if (!voiceRecordDialog.isRecording) {
            if (!voiceRecordDialog.hasRecording) {
                // Example: after a kept 10-second recording, recording 5 more seconds reports 15.
                // A fresh start counts from 0.
                voiceRecordDialog.recordSeconds = 0;
            }
            if (voiceRecordDialog.player != null) {
                voiceRecordDialog.player.release();
                voiceRecordDialog.player = null;
            }
            // The name comes from the current time in milliseconds, so each start gets its own
            // output file.
            voiceRecordDialog.recorder.setOutputPath(AppRouter.getCacheDirPath(voiceRecordDialog.getActivity(), "audioRecorderEx", System.currentTimeMillis() + ".mp3"));
            voiceRecordDialog.recorder.prepare();
            voiceRecordDialog.recorder.startRecording();
            voiceRecordDialog.isRecording = true;
            voiceRecordDialog.needsNewFile = true;
            if (voiceRecordDialog.timerHandler != null) {
                voiceRecordDialog.timerHandler.sendEmptyMessageDelayed(2, 1000);
            }
            if (voiceRecordDialog.recordButton != null) {
                voiceRecordDialog.recordAnimation.start();
                voiceRecordDialog.recordTipText.setText(voiceRecordDialog.clickPauseText);
            }
            if (voiceRecordDialog.playLayout != null) {
                voiceRecordDialog.playLayout.setVisibility(View.INVISIBLE);
            }
            if (voiceRecordDialog.deleteButton != null) {
                voiceRecordDialog.deleteButton.setVisibility(View.INVISIBLE);
            }
            if (voiceRecordDialog.submitButton != null) {
                voiceRecordDialog.submitButton.setVisibility(View.GONE);
            }
        } else {
            // Example: tapping at 2 seconds only shows the too-short toast. The recorder, timer
            // and flags keep running.
            if (voiceRecordDialog.recordSeconds < 3) {
                ToastUtil.show(StringResolver.getString(StringRes.im_record_audio_too_short));
            } else {
                if (voiceRecordDialog.timerHandler != null) {
                    voiceRecordDialog.timerHandler.removeMessages(2);
                }
                voiceRecordDialog.recorder.stop();
                voiceRecordDialog.recorder.reset();
                voiceRecordDialog.recordAnimation.stop();
                voiceRecordDialog.recordTipText.setText(voiceRecordDialog.clickRecordText);
                if (voiceRecordDialog.playLayout != null) {
                    voiceRecordDialog.playLayout.setVisibility(View.VISIBLE);
                }
                if (voiceRecordDialog.deleteButton != null) {
                    voiceRecordDialog.deleteButton.setVisibility(View.VISIBLE);
                }
                if (voiceRecordDialog.submitButton != null) {
                    voiceRecordDialog.submitButton.setVisibility(View.VISIBLE);
                }
                voiceRecordDialog.isRecording = false;
                // These two changes are what let the submit handler report the clip.
                voiceRecordDialog.hasRecording = true;
                voiceRecordDialog.submitButton.setEnabled(true);
                voiceRecordDialog.submitButton.invalidate();
            }
        }
    }

    /**
     * onRecordFinished is called only from submit with a kept recording. onDismiss is called on
     * every dismissal, from onDismiss below.
     */
    public interface RecordListener {
        void onDismiss(DialogInterface dialog);

        void onRecordFinished(File voiceFile, int recordSeconds);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (player != null) {
            player.release();
            player = null;
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        // A recording still running at dismissal is stopped, and it is never passed to
        // onRecordFinished.
        if (isRecording) {
            recorder.stop();
            recorder.reset();
            isRecording = false;
        }
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
