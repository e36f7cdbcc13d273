/*
 * Hides the video loading image once the media player reports it is prepared; the listener
 * argument is not kept.
 */
package app.chatui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

public class PlaceholderHider implements MediaPlayer.OnPreparedListener {
    public final ImageView placeholder;

    public PlaceholderHider(ChatMediaClickListener listener, ImageView imageView) {
        this.placeholder = imageView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.placeholder.setVisibility(View.GONE);
    }
}
