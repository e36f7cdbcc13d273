/*
 * Each constant takes the value of the R.id field of the same name when the class loads, so views
 * found through VideoIdRes resolve to the same ids as through R. Twenty-one ids are copied,
 * covering the avatar, buttons, counters, price labels, title and video container.
 */
package app.video.res;

import com.galnovo.flipmatch.R;

/** View ids, aliasing R. */
public final class VideoIdRes {
    public static final int avatar = R.id.avatar;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_chat = R.id.btn_chat;
    public static final int btn_follow = R.id.btn_follow;
    public static final int btn_gift = R.id.btn_gift;
    public static final int btn_like = R.id.btn_like;
    public static final int btn_more = R.id.btn_more;
    public static final int btn_video = R.id.btn_video;
    public static final int btn_voice = R.id.btn_voice;
    public static final int cover = R.id.cover;
    public static final int group = R.id.group;
    public static final int like_num = R.id.like_num;
    public static final int name = R.id.name;
    public static final int on_line = R.id.on_line;
    public static final int other_group = R.id.other_group;
    public static final int price_video = R.id.price_video;
    public static final int price_voice = R.id.price_voice;
    public static final int share_num = R.id.share_num;
    public static final int title = R.id.title;
    public static final int video_container = R.id.video_container;
    public static final int watch_num = R.id.watch_num;
}
