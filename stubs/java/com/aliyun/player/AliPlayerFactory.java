// Stand-in for the Aliyun player (a renderer that can't be had here): keeps its state and calls its listeners; draws nothing.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

// Stand-in for the Aliyun video player (not served here), written from the app's calls only.
// A plain renderer: it keeps the player's state (source, settings, prepared/started/paused/stopped) and
// reports each change to the listeners on the main thread as the player does; it decodes and draws nothing.
public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new Player();
    }

    private static final class Player implements AliPlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private UrlSource source;
        private CacheConfig cacheConfig;
        private PlayerConfig config = new PlayerConfig();
        private boolean autoPlay, loop, mute, rendered, released;
        private float volume = 1f;
        private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
        private Object display;
        private int state = idle;
        private OnPreparedListener preparedListener;
        private OnRenderingStartListener renderingStart;
        /**
         * This stub never calls the completion or video-size listeners because nothing plays,
         * while the Aliyun player calls them at the end of playback and once the size is known.
         */
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private OnInfoListener infoListener;
        private OnStateChangedListener stateChanged;
        private OnVideoSizeChangedListener sizeChanged;
        private OnLoadingStatusListener loading;

        private void post(Runnable r) {
            main.post(() -> {
                if (!released) r.run();
            });
        }

        private void setState(final int newState) {
            if (state == newState) return;
            state = newState;
            post(() -> {
                if (stateChanged != null) stateChanged.onStateChanged(newState);
            });
        }

        @Override public void setDataSource(UrlSource source) {
            this.source = source;
            rendered = false;
            setState(initalized);
        }

        @Override public void setCacheConfig(CacheConfig config) { cacheConfig = config; }

        @Override public void setConfig(PlayerConfig config) { this.config = config; }

        @Override public PlayerConfig getConfig() { return config; }

        @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

        @Override public boolean isAutoPlay() { return autoPlay; }

        @Override public void setLoop(boolean loop) { this.loop = loop; }

        @Override public boolean isLoop() { return loop; }

        @Override public void setMute(boolean mute) { this.mute = mute; }

        @Override public void setVolume(float volume) { this.volume = volume; }

        @Override public float getVolume() { return volume; }

        @Override public void setScaleMode(ScaleMode mode) { scaleMode = mode; }

        @Override public ScaleMode getScaleMode() { return scaleMode; }

        @Override public void setDisplay(SurfaceHolder holder) { display = holder; }

        @Override public void setSurface(Surface surface) { display = surface; }

        @Override public void redraw() { }

        @Override public void prepare() {
            if (source == null || source.getUri() == null) {
                setState(error);
                post(() -> {
                    if (errorListener != null) errorListener.onError(new ErrorInfo(ErrorInfo.ErrorCode.ERROR_UNKNOWN, "no data source"));
                });
                return;
            }
            // Loading is reported as begun and ended at once, and prepared follows for any source
            // with a URI, reachable or not, while the real player first loads the stream and
            // reports failure through onError.
            post(() -> {
                if (loading != null) {
                    loading.onLoadingBegin();
                    loading.onLoadingProgress(100, 0f);
                    loading.onLoadingEnd();
                }
            });
            setState(prepared);
            post(() -> {
                if (preparedListener != null) preparedListener.onPrepared();
            });
            if (autoPlay) start();
        }

        @Override public void start() {
            if (state != prepared && state != paused && state != started && state != completion) return;
            setState(started);
            if (!rendered) {
                rendered = true;
                post(() -> {
                    if (renderingStart != null) renderingStart.onRenderingStart();
                });
            }
        }

        @Override public void pause() {
            if (state == started) setState(paused);
        }

        @Override public void stop() {
            if (state != idle) setState(stopped);
        }

        @Override public void seekTo(long position) {
            // Here a loop restart is announced only when the app seeks to 0 while looping and
            // started, while the real player sends LoopingStart itself each time playback wraps
            // around.
            if (loop && state == started && position == 0) {
                post(() -> {
                    if (infoListener != null) infoListener.onInfo(new InfoBean(com.aliyun.player.bean.InfoCode.LoopingStart));
                });
            }
        }

        @Override public void release() {
            released = true;
            state = idle;
            source = null;
        }

        @Override public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }

        @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { renderingStart = l; }

        @Override public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }

        @Override public void setOnErrorListener(OnErrorListener l) { errorListener = l; }

        @Override public void setOnInfoListener(OnInfoListener l) { infoListener = l; }

        @Override public void setOnStateChangedListener(OnStateChangedListener l) { stateChanged = l; }

        @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { sizeChanged = l; }

        @Override public void setOnLoadingStatusListener(OnLoadingStatusListener l) { loading = l; }
    }
}
