/*
 * When the player reports it is prepared, marks the VideoPlayer as prepared and stops the loading
 * bar on its cover holder.
 */
package app.video.player;

import com.aliyun.player.IPlayer;
import com.galnovo.video.custom.VideoLoadingBar;

public class PlayerPreparedListener implements IPlayer.OnPreparedListener {

    public final VideoPlayer holder;

    public PlayerPreparedListener(VideoPlayer holder) {
        this.holder = holder;
    }

    @Override
    public void onPrepared() {
        holder.prepared = true;
        VideoPlayer.PlayerCoverHolder coverHolder = holder.coverHolder;
        if (coverHolder != null) {
            // The cover holder must be a VideoPlayViewHolder; any other type fails this cast.
            VideoLoadingBar loadingBar = ((VideoPlayViewHolder) coverHolder).loadingBar;
            if (loadingBar != null) {
                //可以开始播放了，去掉加载动画
                loadingBar.setLoading(false);
            }
        }
    }
}
