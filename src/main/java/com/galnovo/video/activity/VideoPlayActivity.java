/*
 * Plays a video from a shared list, either chosen by key and position or from a single video.
 * launch stores a one-item list under "videoSingle" in ChatSession.secondary, then starts this
 * screen with that key, position 0 and page 1. main reads the key, builds a PlayerViewHolderBase
 * in the container, attaches it and starts playback. Back press and destroy both release
 * resources.
 */
package com.galnovo.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galnovo.common.bean.VideoBean;

import app.daltelio.session.ChatSession;
import app.video.player.PlayerViewHolderBase;

import java.util.ArrayList;
import java.util.Map;

import res.LayoutIds;
import res.VideoIdRes;

/**
 * 视频播放
 */

public class VideoPlayActivity extends AbsVideoPlayActivity {


    /**
     * 启动
     */
    public static void launch(Context context, VideoBean videoBean) {
        if (videoBean == null) {
            return;
        }
        ArrayList<VideoBean> videoBeanList = new ArrayList<>();
        videoBeanList.add(videoBean);
        Map videoListMap = (Map) ChatSession.getInstance().secondary;
        // If the shared map is null, nothing is stored, but the screen is still started with the
        // key.
        if (videoListMap != null) {
            videoListMap.put("videoSingle", videoBeanList);
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoPosition", DEFAULT_POSITION);
        intent.putExtra("videoKey", "videoSingle");
        intent.putExtra("videoPage", 1);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_video_play;
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void main() {
        super.main();
        Intent intent = getIntent();
        videoKey = intent.getStringExtra("videoKey");
        // With no key, main stops after the base setup; videoPlayer stays null, so muting and
        // release skip the player.
        if (TextUtils.isEmpty(videoKey)) {
            return;
        }
        int videoPosition = intent.getIntExtra("videoPosition", DEFAULT_POSITION);
        int videoPage = intent.getIntExtra("videoPage", 1);
        videoPlayer = new PlayerViewHolderBase(mContext, (ViewGroup) findViewById(VideoIdRes.container), videoPosition, videoKey, videoPage);
        // The holder is attached to its container before play is called.
        videoPlayer.attach();
        videoPlayer.play();
    }

    @Override
    public void onBackPressed() {
        // Releases before the framework finishes the screen; the later onDestroy call then finds
        // the fields already cleared.
        releaseResources();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }
}
