package app.video.player;

import android.content.Context;
import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.galnovo.common.bean.VideoBean;

/**
 * Plays one video at a time on an Aliyun player (ipPlayer, also held as player), looping, drawn on the
 * given surface; its errors, infos, completions and state changes go to the playback reports.
 */
public class VideoPlayer {

    public IPlayer ipPlayer;
    public IPlayer player;
    public VideoBean videoBean;
    public VideoBean video;
    /** When the current video was handed to the player, for the playback reports. */
    public long startTime;
    /** When the player reached its initialized state (PlayerStateListener). */
    public long startTimeMillis;
    public boolean startReported;
    public boolean completed;

    public VideoPlayer(Context context) {
        ipPlayer = player = AliPlayerFactory.createAliPlayer(context);
        ipPlayer.setLoop(true);
        ipPlayer.setAutoPlay(true);
        ipPlayer.setOnErrorListener(new PlayerErrorListener(this));
        ipPlayer.setOnInfoListener(new PlayerInfoListener(this));
        ipPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        ipPlayer.setOnStateChangedListener(new PlayerStateListener(this));
    }

    public void setDisplay(SurfaceHolder holder) {
        if (ipPlayer != null) {
            ipPlayer.setDisplay(holder);
        }
    }

    /** Starts the video's href from the beginning; a video without href is not played. */
    public void play(VideoBean bean) {
        if (ipPlayer == null || bean == null || bean.getHref() == null) {
            return;
        }
        videoBean = video = bean;
        startTime = System.currentTimeMillis();
        UrlSource source = new UrlSource();
        source.setUri(bean.getHref());
        ipPlayer.setDataSource(source);
        ipPlayer.prepare();
    }

    public void release() {
        if (ipPlayer != null) {
            ipPlayer.stop();
            ipPlayer.release();
        }
        ipPlayer = player = null;
    }
}
