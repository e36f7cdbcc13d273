/*
 * Drives a guide page where the user records a voice clip in pausable segments capped at 60
 * seconds in total, auditions it, deletes it, or moves on. bindViewHolder wires the buttons and
 * creates the AudioRecorder. One Handler runs two one-second tick chains: one counts recorded
 * seconds in mCurTime, the other counts playback seconds in mCurPlayTime. Each start of recording
 * adds a segment and sets mIsNeedMerge, so the next audition merges the segments into mVoiceFile
 * first. The skip button posts a GuideWrapPosition for the next page. Once a pause has checked
 * that button, the event carries the merged file and its length; otherwise the recorder is
 * released and nothing is sent.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovo.common.custom.DrawableTextView;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;

import app.common.AppHelper;
import app.common.ViewUtil;
import app.common.AppRouter;
import app.common.AudioRecorder;
import app.common.DebouncedClickListener;
import app.common.DensityUtil;
import app.common.StringResolver;
import app.common.ToastUtil;

import app.res2.ColorRes;
import app.res2.DrawableIds;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import app.event.EventBusHelper;

import java.io.File;

/**
 * 录制语音
 */
public class VoiceItem extends ItemManager<VoiceItem.VoiceModel, VoiceItem.VoiceViewHolder> {
    /**
     * Compared against mCurTime on each record tick; reaching it ends recording automatically.
     */
    private static final int MAX_RECORD_TIME = 60; //最长录音时长 60s
    private AudioRecorder mAudioRecorderEx;
    /**
     * Message codes for the Handler; each code keeps its own self-reposting one-second chain.
     */
    private static final int VOICE_PLAYING = 1;  //语音试听
    private static final int VOICE_RECORD = 2;  //语音录音
    private boolean mIsRecording;
    private boolean mIsPlaying;
    /**
     * Seconds recorded across all segments. Pausing does not reset it, so it keeps accumulating
     * until del() sets it back to 0.
     */
    private int mCurTime;
    /**
     * Seconds played in the current audition, clamped to mCurTime. It returns to 0 when recording
     * starts or pauses and when playback ends.
     */
    private int mCurPlayTime;
    private AnimationDrawable mAnimationDrawable;
    private String mRecordStr;
    private String mPauseStr;
    private Drawable mDrawable;
    private Drawable mDrawable2;
    /**
     * Holds the merged recording. Playback reads it and the skip handler posts it.
     */
    private File mVoiceFile;
    /**
     * Set whenever a new segment starts and cleared once playVoice merges, so unchanged segments
     * are not merged again on each play.
     */
    private boolean mIsNeedMerge;
    private VoiceMediaPlayerUtil mVoiceMediaPlayerUtil;

    public VoiceItem(Context context, VoiceModel model, Class<VoiceViewHolder> mBindViewHolderClass) {
        super(context, model, mBindViewHolderClass);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_voice_layout;
    }

    @Override
    public void bindViewHolder(VoiceViewHolder holder, int position, int count) {
        // Fills the top bar by page index offset by 6 over the page count; position 2 of 10 gives
        // 100 × 8 / 10 = 80.
        holder.topProgressbar.setProgress((int) (100 * ((position + 6) / (float) count)));
        holder.mLlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVoice();
            }
        });
        holder.mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordAndPause();
            }
        });
        holder.mBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                del();
            }
        });
        // Debounced so a quick double tap cannot post two page-change events.
        holder.skipTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                GuideWrapPosition nextPosition;
                int time;
                // The button is checked only after a successful pause in recordAndPause, and del()
                // unchecks it.
                if (holder.skipTv.isChecked()) {
                    // A segment still being recorded is paused first, so the merge includes it.
                    if (mIsRecording) {
                        recordAndPause();
                    }
                    // Merges only if recording actually stopped, the recorder state equals 1, and
                    // at least one segment exists. If the pause was refused because under 3
                    // seconds were recorded, mIsRecording stays true and nothing is merged here.
                    if (!mIsRecording && mAudioRecorderEx.state == 1
                            && mAudioRecorderEx.segmentPaths.size() > 0) {
                        // 合并语音
                        mVoiceFile = mAudioRecorderEx.mergeSegments();
                    }
                    nextPosition = new GuideWrapPosition(position + 1);
                    nextPosition.voiceFile = mVoiceFile;
                    // The posted length is the accumulated recorded seconds, not the file's
                    // measured duration.
                    time = mCurTime;
                } else {
                    // Without a finished recording, the recorder is stopped and reset, and the
                    // event carries no file and length 0.
                    release();
                    nextPosition = new GuideWrapPosition(position + 1);
                    nextPosition.voiceFile = null;
                    time = 0;
                }
                nextPosition.voiceLength = time;
                EventBusHelper.getInstance().post(nextPosition);
            }
        });
        // These strings, drawables and the recorder are set up on every bind, after the click
        // listeners are attached.
        mRecordStr = StringResolver.getString(StringRes.click_record);
        mPauseStr = StringResolver.getString(StringRes.click_pause);
        mDrawable = mContext.getDrawable(DrawableIds.voice_play);
        mDrawable2 = mContext.getDrawable(DrawableIds.voice_pause);
        mAudioRecorderEx = AudioRecorder.create(mContext);
        // The record image must hold an AnimationDrawable, or this cast throws ClassCastException.
        mAnimationDrawable = (AnimationDrawable) holder.mIvRecord.getDrawable();
    }

    /**
     * Cancels pending record ticks and stops the recorder and its animation; playback and its
     * ticks are left untouched.
     */
    private void release() {
        if (mHandler != null) {
            mHandler.removeMessages(VOICE_RECORD);
        }
        mAudioRecorderEx.stop();
        mAudioRecorderEx.reset();
        mAnimationDrawable.stop();
    }

    /**
     * Toggles audition: pausing restores the record and delete controls, and playing hides them.
     */
    private void playVoice() {
        if (mIsPlaying) {
            mIsPlaying = false;
            if (mHolder.mRlRecord != null) {
                mHolder.mRlRecord.setVisibility(View.VISIBLE);
            }
            if (mHolder.mBtnDel != null) {
                mHolder.mBtnDel.setVisibility(View.VISIBLE);
            }
            if (mVoiceMediaPlayerUtil != null) {
                mVoiceMediaPlayerUtil.pause();
            }
            mHolder.mBtnPlay.setLeftDrawable(mDrawable);
            mHolder.mBtnPlay.setText(StringResolver.getString(StringRes.voice_audition));
            mHandler.removeMessages(VOICE_PLAYING);
        } else {
            // The merge flag is captured before it is cleared, so the resume check below can tell
            // that the segments changed since the last pause.
            boolean merged = mIsNeedMerge;
            if (mIsNeedMerge) {
                // 合并
                mVoiceFile = mAudioRecorderEx.mergeSegments();
                mIsNeedMerge = false;
            }
            mHolder.mBtnPlay.setLeftDrawable(mDrawable2);
            mHolder.mBtnPlay.setText(StringResolver.getString(StringRes.voice_pause));
            if (mHolder.mRlRecord != null) {
                mHolder.mRlRecord.setVisibility(View.INVISIBLE);
            }
            if (mHolder.mBtnDel != null) {
                mHolder.mBtnDel.setVisibility(View.INVISIBLE);
            }
            // The player is created once and reused. Its end listener restores the controls, stops
            // playback ticks and rewinds mCurPlayTime.
            if (mVoiceMediaPlayerUtil == null) {
                mVoiceMediaPlayerUtil = new VoiceMediaPlayerUtil(mContext);
                mVoiceMediaPlayerUtil.playEndListener = new VoiceMediaPlayerUtil.OnPlayEndListener() {
                    @Override
                    public void onPlayEnd() {
                        // 播放结束
                        mIsPlaying = false;
                        if (mHolder.mRlRecord != null) {
                            mHolder.mRlRecord.setVisibility(View.VISIBLE);
                        }
                        if (mHolder.mBtnDel != null) {
                            mHolder.mBtnDel.setVisibility(View.VISIBLE);
                        }
                        mHolder.mBtnPlay.setLeftDrawable(mDrawable);
                        mHolder.mBtnPlay.setText(StringResolver.getString(StringRes.voice_audition));
                        mHandler.removeMessages(VOICE_PLAYING);
                        mCurPlayTime = 0;
                    }
                };
            }
            mIsPlaying = true;
            // Resume continues a paused player unless the segments were merged again; otherwise
            // playback restarts from mVoiceFile, which must already hold a merged file.
            if (mVoiceMediaPlayerUtil.isPaused() && !merged) {
                mVoiceMediaPlayerUtil.resume();
            } else {
                mVoiceMediaPlayerUtil.play(mVoiceFile.getAbsolutePath());
            }
            // Starts the playback tick chain; handleMessage reposts it each second until
            // removeMessages cancels it.
            mHandler.sendEmptyMessageDelayed(VOICE_PLAYING, 1000);
        }
    }

    /**
     * Every handled message reposts its own code one second later, so each chain runs until
     * removeMessages cancels it or a branch returns early.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VOICE_PLAYING:
                    //试听
                    mCurPlayTime++;
                    // Keeps the playback bar within the recorded length; with 5 seconds recorded,
                    // a sixth tick still shows 5.
                    if (mCurPlayTime > mCurTime) {
                        mCurPlayTime = mCurTime;
                    }
                    mHolder.mProgressBar.setProgress(mCurPlayTime);
                    break;
                case VOICE_RECORD:
                    //录制
                    mCurTime++;
                    mHolder.mProgressBar.setProgress(mCurTime);
                    mHolder.mTvRecordTime.setText(mCurTime + "s");
                    // At 60 seconds, the page switches to audition mode and recording pauses. The
                    // return skips the repost because recordAndPause has already removed the
                    // pending record ticks, and a repost would keep counting past the cap.
                    if (mCurTime == MAX_RECORD_TIME) {
                        // 够60s,录制结束,切换状态为试听
                        if (mHolder.mLlPlay != null) {
                            mHolder.mLlPlay.setVisibility(View.VISIBLE);
                        }
                        if (mHolder.mIvRecord != null) {
                            mHolder.mIvRecord.setVisibility(View.INVISIBLE);
                        }
                        if (mHolder.mTvRecord != null) {
                            mHolder.mTvRecord.setVisibility(View.INVISIBLE);
                        }
                        if (mHolder.mBtnDel != null) {
                            mHolder.mBtnDel.setVisibility(View.VISIBLE);
                        }
                        recordAndPause();
                        return;
                    }
                    break;
                default:
                    return;
            }
            mHandler.sendEmptyMessageDelayed(msg.what, 1000);
        }
    };

    /**
     * Toggles between starting a new segment and pausing the current one; each start records to a
     * fresh file.
     */
    private void recordAndPause() {
        // Rewinds the audition position so the next play starts from 0.
        mCurPlayTime = 0;
        if (!mIsRecording) {
            //未在录音状态下,开始录音
            mAudioRecorderEx.setOutputPath(AppRouter.getCacheDirPath(mContext, "audioRecorderEx",
                    System.currentTimeMillis() + ".mp3"));
            mAudioRecorderEx.prepare();
            mAudioRecorderEx.start();
            mIsRecording = true;
            mIsNeedMerge = true;
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(VOICE_RECORD, 1000);
            }
            if (mHolder.mIvRecord != null) {
                mAnimationDrawable.start();
                mHolder.mTvRecord.setText(mPauseStr);
            }
            if (mHolder.mLlPlay != null) {
                mHolder.mLlPlay.setVisibility(View.INVISIBLE);
            }
            if (mHolder.mBtnDel != null) {
                mHolder.mBtnDel.setVisibility(View.INVISIBLE);
            }
        } else {
            // The 3-second minimum applies to the accumulated total, so after a 4-second first
            // segment, a 1-second second segment can be paused at once.
            if (mCurTime < 3) {
                ToastUtil.show(StringResolver.getString(StringRes.im_record_audio_too_short));
                return;
            }
            if (mHandler != null) {
                mHandler.removeMessages(VOICE_RECORD);
            }
            mAudioRecorderEx.stop();
            mAudioRecorderEx.reset();
            mAnimationDrawable.stop();
            mHolder.mTvRecord.setText(mRecordStr);
            if (mHolder.mLlPlay != null) {
                mHolder.mLlPlay.setVisibility(View.VISIBLE);
            }
            if (mHolder.mBtnDel != null) {
                mHolder.mBtnDel.setVisibility(View.VISIBLE);
            }
            mIsRecording = false;
            // Turns the skip button into a red, checked "next" button, which makes its handler
            // merge and forward the recording.
            ViewUtil.setRoundBackground(mHolder.skipTv, DensityUtil.dp2px(23), mContext.getColor(ColorRes.color_FE3052));
            mHolder.skipTv.setText(mContext.getString(StringRes.next));
            mHolder.skipTv.setChecked(true);
        }
    }

    /**
     * Clears all segments and the counter, then returns the controls to the unrecorded state, with
     * the skip button back to grey and unchecked. mIsNeedMerge and mVoiceFile are not reset here.
     */
    private void del() {
        mCurTime = 0;
        mAudioRecorderEx.reset();
        mAudioRecorderEx.clearSegments();
        mAudioRecorderEx.deleteNonMp3Files(mVoiceFile);
        mHolder.mProgressBar.setProgress(0);
        mAnimationDrawable.stop();
        mHolder.mTvRecord.setText(mRecordStr);
        mHolder.mTvRecordTime.setText(mCurTime + "s");
        if (mHolder.mLlPlay != null) {
            mHolder.mLlPlay.setVisibility(View.INVISIBLE);
        }
        if (mHolder.mIvRecord != null) {
            mHolder.mIvRecord.setVisibility(View.VISIBLE);
        }
        if (mHolder.mTvRecord != null) {
            mHolder.mTvRecord.setVisibility(View.VISIBLE);
        }
        ViewUtil.setRoundBackground(mHolder.skipTv, DensityUtil.dp2px(23), mContext.getColor(ColorRes.color_606266));
        mHolder.skipTv.setText(mContext.getString(StringRes.recommend_skip));
        mHolder.skipTv.setChecked(false);
    }

    /**
     * Carries no data; the page needs no model values.
     */
    public static class VoiceModel {

    }

    /**
     * Looks up the page's views once. The skip button starts with the grey rounded background, the
     * same state del() restores.
     */
    public static class VoiceViewHolder extends GuideAdapter.BaseViewHolder {
        private ProgressBar topProgressbar;
        private CheckedTextView skipTv;
        private DrawableTextView mBtnPlay;
        private View mLlPlay;
        private TextView mTvRecordTime;
        private ProgressBar mProgressBar;
        private ImageView mIvRecord;
        private TextView mTvRecord;
        private View mRlRecord;
        private View mBtnDel;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            topProgressbar = itemView.findViewById(IdRes.voice_progressbar);
            skipTv = itemView.findViewById(IdRes.skip_tv);
            ViewUtil.setRoundBackground(skipTv, DensityUtil.dp2px(23), skipTv.getContext().getColor(ColorRes.color_606266));
            mBtnPlay = itemView.findViewById(IdRes.btn_play);
            mLlPlay = itemView.findViewById(IdRes.ll_play);
            mTvRecordTime = itemView.findViewById(IdRes.time);
            mProgressBar = itemView.findViewById(IdRes.progress);
            mIvRecord = itemView.findViewById(IdRes.btn_record);
            mTvRecord = itemView.findViewById(IdRes.record_tip);
            mRlRecord = itemView.findViewById(IdRes.rl_record);
            mBtnDel = itemView.findViewById(IdRes.btn_del);
        }
    }
}
