/*
 * Holds the path of one voice and, on a tap, tells a player handed in from outside to resume,
 * pause or start it. Each call does nothing until setVoiceMediaPlayerUtil supplies a player.
 */
package com.galnovo.dynamic.custorm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.galnovo.im.utils.VoiceMediaPlayerUtil;

/** A recorded voice: shows its length in seconds and plays or pauses it on a tap. */
public class VoicePlayView extends AppCompatTextView implements View.OnClickListener {
    private VoiceMediaPlayerUtil player;
    private String path;

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setVoiceMediaPlayerUtil(VoiceMediaPlayerUtil player) {
        this.player = player;
    }

    public void setVoiceInfo(int length, String path) {
        this.path = path;
        // A length of 12 shows as 12" with the double quote as the mark for seconds.
        setText(length + "\"");
    }

    @Override
    public void onClick(View v) {
        if (player == null) {
            return;
        }
        // Paused is checked before playing, so a paused voice goes on from where it stopped and
        // does not start over.
        if (player.isPaused()) {
            player.resume();
        } else if (player.playing) {
            player.pause();
        } else {
            player.play(path);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
