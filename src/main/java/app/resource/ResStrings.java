/*
 * Gives string resource ids named constants. Each field holds the same int as its R.string entry,
 * so it can be passed to anything that resolves a string id.
 */
package app.resource;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class ResStrings {
    public static final int all_comments_replays = R.string.all_comments_replays;
    public static final int click_pause = R.string.click_pause;
    public static final int click_record = R.string.click_record;
    public static final int content_empty = R.string.content_empty;
    public static final int del_dynamic_tip = R.string.del_dynamic_tip;
    /**
     * These three strings belong to the hold-to-talk recording flow: press, too short, and
     * release.
     */
    public static final int im_press_say = R.string.im_press_say;
    public static final int im_record_audio_too_short = R.string.im_record_audio_too_short;
    public static final int im_unpress_stop = R.string.im_unpress_stop;
    public static final int img_select_tip = R.string.img_select_tip;
    public static final int report = R.string.report;
    public static final int video_comment = R.string.video_comment;
    public static final int video_comment_cannot_self = R.string.video_comment_cannot_self;
    /**
     * There are two reply strings, video_comment_reply and video_comment_reply_2, with separate
     * ids.
     */
    public static final int video_comment_reply = R.string.video_comment_reply;
    public static final int video_comment_reply_2 = R.string.video_comment_reply_2;
    public static final int video_comment_voice_tip_1 = R.string.video_comment_voice_tip_1;
    public static final int video_play_error = R.string.video_play_error;
    public static final int voice_audition = R.string.voice_audition;
    /**
     * This field shares its name with ResDrawables.voice_pause, but it is a string id, not a
     * drawable id, and the two classes keep them apart.
     */
    public static final int voice_pause = R.string.voice_pause;
}
