/*
 * Plays one video full screen, taking the video and cover image URLs from the launching intent.
 * main shows the cover, builds an AliPlayer with autoplay, disk caching and network and buffer
 * limits, attaches it to the SurfaceView and prepares the source. The close button finishes the
 * activity, and onDestroy stops and releases the player.
 */
package com.galnovo.common.free;

import app.player.CacheConfigFactory;
import app.player.RenderingStartListener;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galnovo.common.arch.CommonBaseActivity;

import app.common.DebouncedClickListener;
import app.image.ImageLoader;

import app.res3.ResIds;
import app.res3.LayoutIds;

@Route(path = "/common/FreeVideoActivity")
public class FreeVideoActivity extends CommonBaseActivity {
    public SurfaceView videoBgSurface;
    public ImageView thumbImageView;
    public AliPlayer aliPlayer;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_free_video;
    }

    @Override
    public void main() {
        super.main();

        // Both stay null when there is no intent or the extras are absent; they are passed on as
        // they are.
        String videoUrl = null;
        String thumbUrl = null;
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("videoUrl");
            thumbUrl = getIntent().getStringExtra("thumbUrl");
        }

        videoBgSurface = findViewById(ResIds.free_video_activity_video_bg);
        thumbImageView = findViewById(ResIds.free_video_activity_thumb_bg);

        ImageView iconView = findViewById(ResIds.free_video_activity_video_icon);

        findViewById(ResIds.free_video_activity_close_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        // Setting a listener makes the surface clickable, so taps on the video are consumed here
        // and do nothing.
        videoBgSurface.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });

        aliPlayer = AliPlayerFactory.createAliPlayer(this);
        // With autoplay on, playback begins once preparation finishes, without a separate start
        // call.
        aliPlayer.setAutoPlay(true);
        aliPlayer.setVolume(1.0f);

        // Cached files go under the app cache directory, with a 200 MB size cap and a 100 second
        // duration limit.
        CacheConfig cacheConfig = CacheConfigFactory.create(aliPlayer, IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            cacheConfig.mEnable = true;
            cacheConfig.mMaxDurationS = 100;
            cacheConfig.mDir = getCacheDir().getAbsolutePath();
            cacheConfig.mMaxSizeMB = 200;
        aliPlayer.setCacheConfig(cacheConfig);

        PlayerConfig config = aliPlayer.getConfig();
            // The network values are in milliseconds with two retries. Buffering needs 500 ms
            // before starting, refers to a 3 s high mark and caps the buffer at 50 s.
            config.mNetworkTimeout = 5000;
            config.mNetworkRetryCount = 2;
            config.mMaxDelayTime = 5000;
            config.mMaxBufferDuration = 50000;
            config.mHighBufferDuration = 3000;
            config.mStartBufferDuration = 500;
        aliPlayer.setConfig(config);

        aliPlayer.setOnRenderingStartListener(new RenderingStartListener(this));

        // The cover shows until the first frame; the video plays on the surface.
        ImageLoader.loadImageSimple(this, thumbUrl, thumbImageView);
        // The display is attached before prepare so the first decoded frame renders onto the
        // surface.
        aliPlayer.setDisplay(videoBgSurface.getHolder());
        UrlSource source = new UrlSource();
        source.setUri(videoUrl);
        aliPlayer.setDataSource(source);
        aliPlayer.prepare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped before release so playback halts before the player's resources are freed.
        if (aliPlayer != null) {
            aliPlayer.stop();
            aliPlayer.release();
        }
    }
}
