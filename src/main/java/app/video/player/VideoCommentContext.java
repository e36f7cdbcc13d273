package app.video.player;

import android.content.Context;

/**
 * What a comment being sent on a video refers to: the screen, the video and the user it is addressed to, and
 * the length of a recorded voice comment.
 */
public class VideoCommentContext {

    public Context context;
    public String videoId;
    public String toUid;
    public long durationMs;
}
