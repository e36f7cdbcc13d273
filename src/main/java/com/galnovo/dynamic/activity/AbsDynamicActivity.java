/*
 * Abstract base activity for dynamics screens. It opens an image gallery dialog and plays voice
 * clips, taken from a disk cache or downloaded first. While a clip plays, it counts the seconds
 * down in durationText, mutes any video and reports start, pause, toggle and stop to
 * playbackCallback. The countdown is a chain of what-0 Handler messages, one per second; each
 * start, resume or toggle cancels the pending message before posting a new one, so only one chain
 * runs. main wires playContainer, onPause pauses the voice clip, and onDestroy releases the player
 * and cancels pending like and delete requests.
 */
package com.galnovo.dynamic.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.dynamic.custorm.VideoPlayView;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;

import app.common.FileDownloader;
import app.common.Md5Util;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.dynamic.list.DynamicListAdapter;
import app.dynamic.media.ImageGalleryDialog;
import app.res3.AppSession;
import app.resource.DynamicViewIds;
import app.resource.ResStrings;

import app.callback.ResultCallback;

import app.text.TextFormatUtil;

import app.network.RequestManager;

import playback.PlaybackCallback;

import java.io.File;
import java.util.ArrayList;

public abstract class AbsDynamicActivity extends AbsActivity {
    public static final int DEFAULT_INDEX = 0;

    // 播放容器（视频/语音播放，点击即可移除）
    public ViewGroup playContainer;

    public VoiceMediaPlayerUtil voicePlayer;

    public TextView durationText;

    // 视频播放
    public VideoPlayView videoPlayView;

    public FileDownloader fileDownloader;

    /**
     * remainingSeconds is the countdown value that is shown. totalSeconds is the value it resets
     * to; this class only reads totalSeconds, so callers must set it before playback.
     */
    public int remainingSeconds;
    public int totalSeconds;
    public Handler timerHandler;

    public PlaybackCallback playbackCallback;

    /** The dynamics list this screen shows (set by DynamicListPresenter), redrawn by the list's actions. */
    public DynamicListAdapter dynamicAdapter;

    /**
     * 显示图片轮播对话框
     *
     * @param imgList      图片URL列表
     * @param defaultIndex 默认显示索引
     * @param callback     事件回调
     */
    public void showImageGallery(ArrayList<String> imgList, int defaultIndex, ResultCallback<Boolean> callback) {
        // The image list, start index and uid go into the bundle keys the dialog reads. The
        // callback is set directly on the dialog.
        ImageGalleryDialog dialog = new ImageGalleryDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("img_list", imgList);
        bundle.putInt("img_pos", defaultIndex);
        bundle.putString("dynamicUid", "");
        dialog.setArguments(bundle);
        dialog.callback = callback;
        dialog.show(getSupportFragmentManager(), "LookDynamicImgsDialogFragment");
    }

    /**
     * 播放语音
     *
     * @param url 语音URL
     */
    public void playVoice(String url) {
        // A null or empty URL returns without any change to state.
        if (TextUtils.isEmpty(url)) return;
        String fileName = Md5Util.md5(url);
        String voiceCacheDir = AppSession.voiceCacheDir;
        // The cache name is the URL's MD5 appended straight to voiceCacheDir with no separator, so
        // the directory string must end with one. A clip that was downloaded once plays from disk
        // after that.
        File voiceFile = new File(voiceCacheDir + fileName);
        if (voiceFile.exists()) {
            startVoicePlayback(voiceFile);
        } else {
            // 先下载语音文件再播放
            if (fileDownloader == null) {
                // One downloader is created lazily and then reused for every later download on
                // this screen.
                fileDownloader = new FileDownloader();
            }
            fileDownloader.download("voice", voiceCacheDir, fileName, url, new FileDownloader.DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    startVoicePlayback(file);
                }

                @Override
                public void onError(Throwable error) {
                    // A failed download leaves the screen idle. The toast and onStopped let the
                    // caller reset its play indicator, and progress updates are ignored.
                    ToastUtil.show(StringResolver.getString(ResStrings.video_play_error));
                    // 恢复状态
                    if (playbackCallback != null) {
                        playbackCallback.onStopped();
                    }
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }
    }

    public final void startVoicePlayback(File file) {
        // 静音视频
        if (videoPlayView != null) {
            videoPlayView.setMute(true);
        }
        // 初始化 timer
        if (timerHandler == null) {
            // The no-argument Handler binds to the looper of the thread that calls this method, so
            // playback must start on a looper thread, normally the main thread. Each message
            // subtracts one second. With totalSeconds 3, the messages step the value to 2 and then
            // 1, each shown as text. The third message reaches 0, resets the value to 3 without
            // redrawing and posts nothing more, which ends the chain.
            timerHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    remainingSeconds--;
                    if (remainingSeconds > 0) {
                        if (timerHandler != null) {
                            timerHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                        if (durationText != null) {
                            TextFormatUtil.setSecondsText(new StringBuilder(), remainingSeconds, "s", durationText);
                        }
                    } else {
                        remainingSeconds = totalSeconds;
                    }
                }
            };
        }
        if (voicePlayer == null) {
            voicePlayer = new VoiceMediaPlayerUtil(mContext);
            // The end-of-play listener is attached once, when the player is first created. It
            // resets the countdown text, stops the timer, unmutes the video and reports onStopped.
            voicePlayer.playEndListener = new VoiceMediaPlayerUtil.OnPlayEndListener() {
                @Override
                public void onPlayEnd() {
                    remainingSeconds = totalSeconds;
                    if (durationText != null) {
                        TextFormatUtil.setSecondsText(new StringBuilder(), remainingSeconds, "s", durationText);
                    }
                    if (timerHandler != null) {
                        timerHandler.removeMessages(0);
                    }
                    if (videoPlayView != null) {
                        videoPlayView.setMute(false);
                    }
                    if (playbackCallback != null) {
                        playbackCallback.onStopped();
                    }
                }
            };
        }

        voicePlayer.play(file.getAbsolutePath());
        if (timerHandler != null) {
            // Pending ticks are cleared before the new one is posted, so replaying a clip never
            // runs two countdown chains at once.
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
        // 设置为播放中
        if (playbackCallback != null) {
            playbackCallback.onStarted();
        }
        if (durationText != null) {
            TextFormatUtil.setSecondsText(new StringBuilder(), totalSeconds, "s", durationText);
        }
    }

    public boolean hasVideoView() {
        // Needs main() to have assigned playContainer. Any child counts as an open video view.
        return playContainer.getChildCount() > 0;
    }

    public void removeVideoView() {
        // Only the first child is removed, and the container stops taking clicks until a new view
        // is added.
        if (playContainer.getChildCount() > 0) {
            playContainer.setClickable(false);
            if (videoPlayView != null) {
                videoPlayView.pausePlay();
            }
            View child = playContainer.getChildAt(0);
            playContainer.removeView(child);
        }
    }

    public void pauseVoicePlayback() {
        // The player is paused only if it is playing, but the ticks are always cleared.
        // remainingSeconds keeps its value, so resuming continues from where it stopped.
        if (voicePlayer != null && voicePlayer.playing) {
            voicePlayer.pause();
            if (videoPlayView != null) {
                videoPlayView.setMute(false);
            }
            if (playbackCallback != null) {
                playbackCallback.onPaused();
            }
        }
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
        }
    }

    public void toggleVoicePlayback(String url) {
        // Does nothing until startVoicePlayback has created the player. A paused clip resumes and
        // mutes the video again. Otherwise the URL is passed straight to the player, without the
        // cache, and the countdown restarts from totalSeconds.
        if (voicePlayer == null) return;
        if (voicePlayer.isPaused()) {
            voicePlayer.resume();
            if (videoPlayView != null) {
                videoPlayView.setMute(true);
            }
        } else {
            voicePlayer.play(url);
            remainingSeconds = totalSeconds;
        }
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
        if (playbackCallback != null) {
            playbackCallback.onToggled();
        }
    }

    public void stopVoicePlayback() {
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
        if (videoPlayView != null) {
            videoPlayView.setMute(false);
        }
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
        }
        if (playbackCallback != null) {
            // Stopping reports onPlayEnd, while natural completion and download failure report
            // onStopped. Then the countdown text is reset to the full length.
            playbackCallback.onPlayEnd();
        }
        remainingSeconds = totalSeconds;
        if (durationText != null) {
            TextFormatUtil.setSecondsText(new StringBuilder(), remainingSeconds, "s", durationText);
        }
    }

    public void setVideoMuted(boolean mute) {
        if (videoPlayView != null) {
            videoPlayView.setMute(mute);
        }
    }

    @Override
    public void main() {
        super.main();
        playContainer = (ViewGroup) findViewById(DynamicViewIds.play_container);
        playContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the container closes the player by pausing the video and removing the
                // first child view.
                playContainer.setClickable(false);
                if (videoPlayView != null) {
                    videoPlayView.pausePlay();
                }
                if (playContainer.getChildCount() > 0) {
                    View child = playContainer.getChildAt(0);
                    playContainer.removeView(child);
                }
            }
        });
        // Setting a click listener makes the view clickable, so this turns clicks off again until
        // a video is shown.
        playContainer.setClickable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the voice clip and freezes the countdown, which keeps audio
        // from playing in the background.
        pauseVoicePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        // Cancels in-flight like and delete requests by tag so their results do not reach a
        // destroyed activity.
        RequestManager.cancelRequests("Dynamic.addLike");
        RequestManager.cancelRequests("Dynamic.delDynamic");
    }
}
