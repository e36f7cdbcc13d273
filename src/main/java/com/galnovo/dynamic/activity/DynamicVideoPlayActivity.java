/*
 * Plays one video from a URL passed in the intent on a SurfaceView, using the Aliyun player. main
 * creates the player, enables a disk cache in the app cache directory and tunes network and
 * buffering. It attaches event listeners, each given this activity, then sets the source and
 * starts playback. The surface callbacks bind and unbind the player's display as the surface comes
 * and goes. Tapping the video closes the screen, the mute button toggles sound and its icon, and
 * onDestroy stops and releases the player.
 */
package com.galnovo.dynamic.activity;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galnovo.common.arch.AbsActivity;

import player.InfoListener;
import player.CompletionListener;
import player.RenderingStartListener;
import player.LoadingStatusListener;
import player.StateChangeListener;
import player.ErrorListener;

import app.resource.DrawableIds;
import app.resource.DynamicViewIds;
import app.resource.DynamicLayoutIds;

import app.stats.EventTracker;

import app.stats.event.DeviceInfoRequest;

import app.player.CacheConfigFactory;

/**
 * 动态视频播放
 * */
@Route(path = "/dynamic/DynamicVideoPlayActivity")
public class DynamicVideoPlayActivity extends AbsActivity {

    public String url;
    public AliPlayer player;
    public boolean muted;
    public SurfaceView videoView;
    public ImageView muteButton;
    public boolean initialized = false;
    public ProgressBar loadingView;
    public int pageType;
    public long elapsedTime;

    @Override
    public int getLayoutId() {
        return DynamicLayoutIds.activity_dynamic_video_play;
    }

    @Override
    public void main() {
        super.main();
        // pageType is -1 when the caller passes no value.
        pageType = getIntent().getIntExtra("pageType",-1);
        url = getIntent().getStringExtra("url");
        videoView = findViewById(DynamicViewIds.dynamic_video_play_activity_video_view);
        loadingView = findViewById(DynamicViewIds.dynamic_video_play_activity_loading_view);
        muteButton = findViewById(DynamicViewIds.dynamic_video_play_activity_mute_button);
        player=AliPlayerFactory.createAliPlayer(mContext);
        // Auto-play is enabled, so playback can begin as soon as preparation finishes.
        player.setAutoPlay(true);
        player.setVolume(1.0f);
        CacheConfig cacheConfig = CacheConfigFactory.create(player, IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        // Caching is on, with a duration limit of 100 seconds and a size limit of 200 MB, and
        // files are kept under the app's cache directory.
        cacheConfig.mEnable = true;
        cacheConfig.mMaxDurationS = 100;
        cacheConfig.mDir = mContext.getCacheDir().getAbsolutePath();
        cacheConfig.mMaxSizeMB = 200;
        player.setCacheConfig(cacheConfig);
        PlayerConfig config=player.getConfig();
        // Network timeout is 5000 ms with 2 retries; the buffer thresholds rise from start (500)
        // through high (3000) to max (50000).
        config.mNetworkTimeout=5000;
        config.mNetworkRetryCount=2;
        config.mMaxDelayTime=5000;
        config.mMaxBufferDuration=50000;
        config.mHighBufferDuration=3000;
        config.mStartBufferDuration=500;
        player.setConfig(config);
        player.setOnLoadingStatusListener(new LoadingStatusListener(this));
        player.setOnStateChangedListener(new StateChangeListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnInfoListener(new InfoListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnRenderingStartListener(new RenderingStartListener(this));
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player can render only once a surface exists, so the display is bound here
                // rather than in main.
                player.setDisplay(holder);
                EventTracker.buildAndEnqueue(new DeviceInfoRequest("01010070401","","","","","","","","","","","",""));
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Redraws the current frame so it fits the surface's new format or size.
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Unbinds the display so the player no longer draws into a surface that is gone.
                player.setDisplay(null);
            }
        });
        try {
            UrlSource urlSource=new UrlSource();
            urlSource.setUri(url);
            player.setDataSource(urlSource);
            player.prepare();
            player.start();
        }catch (Exception e){
        }
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicVideoPlayActivity.this.finish();
            }
        });
        // The loading view is made visible right away, before any player event has arrived.
        loadingView.setVisibility(View.VISIBLE);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iconRes = 0;
                // muted starts false at volume 1.0, so the first tap silences the player and shows
                // the quiet icon; each tap flips the state and the icon together.
                if (muted) {
                    player.setMute(false);
                    muted = false;
                    iconRes = DrawableIds.icon_dynamic_noise;
                } else {
                    player.setMute(true);
                    muted = true;
                    iconRes = DrawableIds.icon_dynamic_quiet;
                }
                muteButton.setImageResource(iconRes);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Playback is stopped before the player's resources are released.
            player.stop();
            player.release();
        }
        super.onDestroy();
    }
}
