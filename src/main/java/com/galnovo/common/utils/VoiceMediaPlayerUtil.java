/*
 * Wraps one MediaPlayer whose prepared, completion and error callbacks keep the isPlaying flag in
 * step with playback. When preparation completes, the player either starts or, if pendingRelease
 * is set, stops and is released instead.
 */
package com.galnovo.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class VoiceMediaPlayerUtil {
    public MediaPlayer player;
    public boolean isPlaying;
    public boolean pendingRelease;     // 为 true 时，准备完成后停止并释放播放器

    /**
     * Field initializers run before this constructor body, so the three listener fields are
     * already non-null when registered here.
     */
    public VoiceMediaPlayerUtil(Context context) {
        player = new MediaPlayer();
        player.setOnPreparedListener(preparedListener);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {

            // The flag is read only when preparation completes, so a release requested while
            // preparing is carried out here instead of starting playback.
            if (pendingRelease) {
                if (player !=null && isPlaying) player.stop();
                isPlaying = false;
                if (player !=null){
                    player.release();
                }

                pendingRelease = true;
            }  else {
                player.start();
                isPlaying = true;
            }

        }

    };
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            isPlaying = false;
        }
    };


    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            isPlaying = false;
            // Returning false lets MediaPlayer go on to call the completion listener, which also
            // clears isPlaying.
            return false;
        }
    };


}
