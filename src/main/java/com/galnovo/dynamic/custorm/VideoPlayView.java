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
}
