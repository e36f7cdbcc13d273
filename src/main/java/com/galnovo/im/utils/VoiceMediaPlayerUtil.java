/*
 * Plays one voice clip at a time from a URL through a single MediaPlayer, tracking state in the
 * playing, paused, released and currentUrl flags. play() loads and prepares a source, and playback
 * only starts, with playing set to true, in the prepared listener. Completion, errors and load
 * failures all reset playing and currentUrl and notify the optional OnPlayEndListener. After
 * release() the instance is finished: pause and resume refuse to act, and a prepare that completes
 * later releases instead of starting.
 */
package com.galnovo.im.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

public class VoiceMediaPlayerUtil {
   /**
    * Also invoked directly by play() when loading fails, so a failed load clears the state and
    * notifies the listener just as a finished clip does.
    */
   public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer player) {
         VoiceMediaPlayerUtil.this.playing = false;
         VoiceMediaPlayerUtil.this.currentUrl = null;
         if (VoiceMediaPlayerUtil.this.playEndListener != null) {
            VoiceMediaPlayerUtil.this.playEndListener.onPlayEnd();
         }

      }
   };
   public String currentUrl;
   public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer player, int what, int extra) {
         VoiceMediaPlayerUtil.this.playing = false;
         VoiceMediaPlayerUtil.this.currentUrl = null;
         if (VoiceMediaPlayerUtil.this.playEndListener != null) {
            VoiceMediaPlayerUtil.this.playEndListener.onPlayEnd();
         }

         // Returning true marks the error as handled, so MediaPlayer does not also call the
         // completion listener.
         return true;
      }
   };
   public MediaPlayer mediaPlayer;
   public boolean paused;
   /**
    * Cleared by release(), so no end callback fires after the player is released.
    */
   public OnPlayEndListener playEndListener;
   public boolean playing;
   public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer player) {
         // Released while preparing: finish the release instead of starting.
         if (VoiceMediaPlayerUtil.this.released) {
            VoiceMediaPlayerUtil.this.release();
         } else {
            VoiceMediaPlayerUtil.this.mediaPlayer.start();
            VoiceMediaPlayerUtil.this.playing = true;
         }

      }
   };
   /**
    * Set only by release(); the prepared listener checks it, so a prepare finishing after release
    * does not start audio.
    */
   public boolean released;

   public VoiceMediaPlayerUtil(Context context) {
      this.mediaPlayer = new MediaPlayer();
      this.mediaPlayer.setOnPreparedListener(this.preparedListener);
      this.mediaPlayer.setOnErrorListener(this.errorListener);
      this.mediaPlayer.setOnCompletionListener(this.completionListener);
      this.mediaPlayer.setAudioStreamType(3);
   }

   /**
    * The stop call is skipped unless playing is true, but the flags are reset either way.
    */
   public void stopPlayback() {
      if (this.mediaPlayer != null && this.playing) {
         this.mediaPlayer.stop();
      }

      this.playing = false;
      this.currentUrl = null;
   }

   /**
    * The stop has to come before the release, because a released MediaPlayer can no longer be
    * stopped.
    */
   public void release() {
      this.stopPlayback();
      if (this.mediaPlayer != null) {
         this.mediaPlayer.release();
      }

      this.playEndListener = null;
      this.released = true;
   }

   /**
    * Only a started, unreleased player can be paused; the paused flag is what resume() checks.
    */
   public void pause() {
      if (this.mediaPlayer != null && this.playing && !this.released) {
         this.mediaPlayer.pause();
         this.paused = true;
      }

   }

   public boolean isPaused() {
      return this.mediaPlayer != null && this.playing && !this.released && this.paused;
   }

   public void resume() {
      if (this.mediaPlayer != null && this.playing && !this.released && this.paused) {
         this.paused = false;
         this.mediaPlayer.start();
      }

   }

   /**
    * Null or empty URLs are ignored. Calling again with the URL already playing does nothing,
    * while a different URL stops the current clip and loads the new one; e.g. play("b") while "a"
    * is playing switches to "b".
    */
   public void play(String url) {
      if (!TextUtils.isEmpty(url)) {
         if (!this.playing) {
            this.currentUrl = url;
            this.paused = false;

            try {
               this.mediaPlayer.reset();
               this.mediaPlayer.setDataSource(url);
               this.mediaPlayer.setLooping(false);
               this.mediaPlayer.setVolume(1.0F, 1.0F);
               this.mediaPlayer.prepare();
            } catch (Exception e) {
               e.printStackTrace();
               this.completionListener.onCompletion(this.mediaPlayer);
            }
         } else {
            if (url.equals(this.currentUrl)) {
               return;
            }

            this.currentUrl = url;
            // playing stays false until the new source is prepared, and the prepared listener sets
            // it back to true.
            this.playing = false;
            this.paused = false;

            try {
               this.mediaPlayer.stop();
               this.mediaPlayer.reset();
               this.mediaPlayer.setDataSource(url);
               this.mediaPlayer.setLooping(false);
               this.mediaPlayer.setVolume(1.0F, 1.0F);
               this.mediaPlayer.prepare();
            } catch (Exception e) {
               e.printStackTrace();
               this.completionListener.onCompletion(this.mediaPlayer);
            }
         }

      }
   }

   public interface OnPlayEndListener {
      void onPlayEnd();
   }
}
