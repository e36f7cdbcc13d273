/*
 * Base screen for video comments. It builds one emoji panel on first use and reuses it. It opens a
 * VideoInputDialogFragment that receives the reply target and the panel height, and it sends emoji
 * picks, deletes and the send button to that dialog's edit text. It plays voice comments from a
 * cache file named by the MD5 of the link, downloading the file first when it is missing. While a
 * clip plays, a hosting AbsVideoPlayActivity is muted, and it is unmuted when playback ends. A
 * result for request 100 brings back a user to mention, which goes into the open dialog or into a
 * new one.
 */
package com.galnovo.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import listener.FacePanelListener;

import app.util.ProcessResultUtil;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;
import com.galnovo.video.bean.VideoCommentBean;

import app.common.FileDownloader;
import app.common.Md5Util;
import app.common.StringResolver;
import app.chat.ui.FacePagerAdapter;
import app.call.FaceUtils;
import app.keyboard.ShowKeyboardRunnable;
import app.keyboard.VideoInputDialogFragment;
import app.res3.AppSession;
import app.video.player.VideoCommentContext;

import java.io.File;

import res.LayoutIds;
import res.StringIds;
import res.VideoIdRes;

/**
 * 视频评论界面
 */
public abstract class AbsVideoCommentActivity extends AbsActivity implements View.OnClickListener,
        FacePanelListener {


    /**
     * 评论输入框
     */
    public VideoInputDialogFragment inputDialog;
    /**
     * 表情面板
     */
    public View faceView;
    /**
     * Reply target used only by onActivityResult when it has to open a new dialog; showInputDialog
     * takes its reply target as parameters instead.
     */
    public String replyKey;
    public String replyId;

    /**
     * 表情包高度
     */
    public int faceViewHeight;
    public VideoCommentContext faceHolder;
    /**
     * 语音评论功能
     */
    public VoiceMediaPlayerUtil voiceMediaPlayer;
    /**
     * Created on the first voice comment that is not yet cached, then reused for later downloads.
     */
    public FileDownloader voiceDownloader;
    public ProcessResultUtil videoPresenter;

    /**
     * 创建一个表情面板
     */
    private View createFaceView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(LayoutIds.view_chat_face, null);
        // Measuring with UNSPECIFIED before the view is attached gives its natural height, which
        // is stored in faceViewHeight and later handed to the dialog as "videoFaceHeight".
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        faceViewHeight = view.getMeasuredHeight();
        // The send button inside the panel routes through onClick to inputDialog.send().
        view.findViewById(VideoIdRes.btn_send).setOnClickListener(this);
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(VideoIdRes.radio_group);
        ViewPager viewPager = (ViewPager) view.findViewById(VideoIdRes.viewPager);
        // Keeps up to 10 pages on each side of the current one alive, so swiping between emoji
        // pages does not rebuild them.
        viewPager.setOffscreenPageLimit(10);
        FacePagerAdapter pagerAdapter = new FacePagerAdapter(mContext, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Indicator child index must equal page index; this holds because the loop below adds
            // exactly one button per page in page order.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Adds one indicator per adapter page with ids counting up from 10000, so three pages give
        // ids 10000, 10001 and 10002. Only the first is pre-checked, to match the pager's starting
        // page 0.
        int realCount = pagerAdapter.getCount();
        for (int i = 0; i < realCount; i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(LayoutIds.view_chat_indicator, radioGroup, false);
            radioButton.setId(i + 10000);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        return view;
    }

    @Override
    public void main() {
        videoPresenter = new ProcessResultUtil(this);
    }

    @Override
    public void onClick(View view) {
        // Only the panel's send button is wired to this listener; the call is skipped when no
        // dialog has been opened yet.
        if (view.getId() == VideoIdRes.btn_send) {
            if (inputDialog != null) {
                inputDialog.send();
            }
        }
    }

    @Override
    public void onFaceSelected(String iconName, int imageSize) {
        if (inputDialog != null) {
            if (inputDialog.editText != null) {
                // The emoji span is inserted at the selection start, so any selected text is kept
                // and the emoji lands in front of it.
                inputDialog.editText.getText().insert(inputDialog.editText.getSelectionStart(), FaceUtils.getFaceSpan(iconName, imageSize));
            }
        }
    }


    /**
     * 删除字符串
     */
    @Override
    public void onDeleteClicked() {
        if (inputDialog != null) {
            if (inputDialog.editText != null) {
                int nFrom = inputDialog.editText.getSelectionStart();
                String strChat = inputDialog.editText.getText().toString();
                // A cursor at 0 has nothing before it to delete.
                if (nFrom <= 0) {
                    // 光标在开始位置，返回
                    return;
                }
                // 起始值
                int nStart = nFrom - 1;
                String strKey = "]";
                // When the character before the cursor is "]", the whole bracketed emoji code is
                // removed. For "hi[smile]" with the cursor at 9, the character at 8 is "]",
                // lastIndexOf("[", 9) gives 2, and deleting 2..9 leaves "hi".
                if (strKey.equals(strChat.substring(nStart, nFrom))) {
                    // 查找删除位置
                    strKey = "[";
                    int nKeyIndex = strChat.lastIndexOf(strKey, nFrom);
                    if (nKeyIndex >= 0) {
                        // 执行删除
                        inputDialog.editText.getText().delete(nKeyIndex, nFrom);
                        return;
                    } else {
                        // deleteAtSpan returns true when it removed an @-mention span itself;
                        // otherwise the code falls through to a single-character delete.
                        if (inputDialog.editText.deleteAtSpan()) {
                            return;
                        }
                    }
                } else {
                    if (inputDialog.editText.deleteAtSpan()) {
                        return;
                    }
                }
                // Fallback that removes just the one character before the cursor.
                inputDialog.editText.getText().delete(nStart, nFrom);
            }
        }
    }


    /**
     * 播放声音评论
     */
    public void playVoiceComment(VideoCommentBean bean) {
        // A null or non-voice comment, or one with an empty link, returns without any message to
        // the user.
        if (bean == null || !bean.isVoice()) {
            return;
        }
        String voiceLink = bean.getVoiceLink();
        if (TextUtils.isEmpty(voiceLink)) {
            return;
        }
        // Hashing the link gives a stable file name, so the same comment always maps to the same
        // cached file and replays need no network.
        String fileName = Md5Util.md5(voiceLink);
        String savePath = AppSession.voiceCacheDir;
        // The path is built from the same directory and name that the download below writes to, so
        // a finished download is found here next time.
        String filePath = android.support.v4.media.TwoTextAppender.appendAndBuild(new StringBuilder(), savePath, fileName);
        File file = new File(filePath);
        if (file.exists()) {
            playVoiceFile(file);
            return;
        }
        if (voiceDownloader == null) {
            voiceDownloader = new FileDownloader();
        }
        // The file is downloaded into the cache under the hashed name. Success plays it, failure
        // shows a short toast, and progress is ignored.
        voiceDownloader.download("voice", savePath, fileName, voiceLink, new FileDownloader.DownloadCallback() {
            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, StringResolver.getString(StringIds.video_play_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(File file) {
                startVoicePlayback(AbsVideoCommentActivity.this, file);
            }
        });
    }

    private void playVoiceFile(File file) {
        // The video is muted only when this screen is a playback screen; a plain comment screen
        // plays the voice over nothing.
        if (mContext instanceof AbsVideoPlayActivity) {
            ((AbsVideoPlayActivity) mContext).setMute(true);
        }
        // The end listener is attached only once, when the player is first created. From then on,
        // every clip that ends unmutes the video.
        if (voiceMediaPlayer == null) {
            voiceMediaPlayer = new VoiceMediaPlayerUtil(mContext);
            voiceMediaPlayer.playEndListener = new VoiceMediaPlayerUtil.OnPlayEndListener() {
                @Override
                public void onPlayEnd() {
                    if (mContext instanceof AbsVideoPlayActivity) {
                        ((AbsVideoPlayActivity) mContext).setMute(false);
                    }
                }
            };
        }
        voiceMediaPlayer.play(file.getAbsolutePath());
    }

    public void showInputDialog(boolean showFace, String replyKey, String replyId, VideoCommentBean commentBean) {
        // The panel must exist before the bundle is filled, because faceViewHeight is only set by
        // createFaceView.
        if (faceView == null) {
            faceView = createFaceView();
        }
        // A fresh dialog is made on each call and replaces the old reference, which is the one
        // that emoji, delete and send events reach.
        inputDialog = new VideoInputDialogFragment();
        inputDialog.replyKey = replyKey;
        inputDialog.replyId = replyId;
        Bundle bundle = new Bundle();
        bundle.putBoolean("videoOpenFace", showFace);
        bundle.putInt("videoFaceHeight", faceViewHeight);
        // These argument keys must match, exactly as spelled, the keys the dialog reads.
        bundle.putParcelable("videoCommnetBean", commentBean);
        inputDialog.setArguments(bundle);
        inputDialog.show(getSupportFragmentManager(),
                "VideoInputDialogFragment");
    }

    public View getFaceView() {
        if (faceView == null) {
            faceView = createFaceView();
        }
        return faceView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns the user chosen for an @-mention, as "toUid" and "toName".
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String toUid = data.getStringExtra("toUid");
                String toName = data.getStringExtra("toName");
                if (inputDialog != null) {
                    if (inputDialog.editText != null) {
                        inputDialog.editText.addAtSpan(toUid, toName);
                    }
                    if (inputDialog.handler != null) {
                        // The keyboard is shown again 200 ms later through the dialog's handler
                        // rather than immediately.
                        inputDialog.handler.postDelayed(new ShowKeyboardRunnable(inputDialog), 200);
                    }
                } else {
                    // No dialog is open, so a new one is built as in showInputDialog. Differences:
                    // autofocus is off, the emoji panel is closed, there is no comment bean, and
                    // the mentioned user travels in the arguments.
                    String replyKey = this.replyKey;
                    String replyId = this.replyId;
                    if (faceView == null) {
                        faceView = createFaceView();
                    }
                    VideoInputDialogFragment dialog = new VideoInputDialogFragment();
                    dialog.autoFocus = false;
                    dialog.replyKey = replyKey;
                    dialog.replyId = replyId;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("videoOpenFace", false);
                    bundle.putInt("videoFaceHeight", faceViewHeight);
                    bundle.putParcelable("videoCommnetBean", null);
                    bundle.putString("toUid", toUid);
                    bundle.putString("toName", toName);
                    dialog.setArguments(bundle);
                    // Stored before show so later emoji, delete and send events reach this dialog.
                    inputDialog = dialog;
                    dialog.show(getSupportFragmentManager(), "VideoInputDialogFragment");
                }
            }
        }
    }

    /**
     * 开始播放声音
     */
    public static void startVoicePlayback(final AbsVideoCommentActivity activity, File file) {
        // Static entry used by the download callback to play the saved file on the activity.
        activity.playVoiceFile(file);
    }
}
