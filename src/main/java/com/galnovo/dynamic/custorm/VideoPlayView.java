package com.galnovo.dynamic.custorm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;

/** The video view of the dynamic lists: one Aliyun player that can be muted and paused. */
public class VideoPlayView extends FrameLayout {

    public IPlayer player;

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = AliPlayerFactory.createAliPlayer(context);
    }

    public void setMute(boolean mute) {
        if (player != null) {
            player.setMute(mute);
        }
    }

    public void pausePlay() {
        if (player != null) {
            player.pause();
        }
    }

    public void resumePlay() {
        if (player != null) {
            player.start();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    /** Taken out of its list item: the player stops and waits for the next video. */
    public void onDetchWindow() {
        stopPlay();
    }

    /** A voice starts playing: the video pauses. */
    public void voicePlayPause() {
        pausePlay();
    }

    /** The voice stopped: the video goes on. */
    public void voicePauseResume() {
        resumePlay();
    }
}
