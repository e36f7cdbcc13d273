package app.video.player;

import android.content.Context;
import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.galnovo.common.bean.VideoBean;

/**
 * Plays one video at a time on an Aliyun player (ipPlayer), looping, drawn on the given surface.
 */
public class VideoPlayer {

    public IPlayer ipPlayer;
    public VideoBean videoBean;
    /** When the current video was handed to the player, for the playback reports. */
    public long startTime;

    public VideoPlayer(Context context) {
        ipPlayer = AliPlayerFactory.createAliPlayer(context);
        ipPlayer.setLoop(true);
        ipPlayer.setAutoPlay(true);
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
        videoBean = bean;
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
        ipPlayer = null;
    }
}
