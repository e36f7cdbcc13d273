/*
 * Gives drawable resource ids named constants. Each field holds the same int as its R.drawable
 * entry.
 */
package app.resource;

import com.galnovo.flipmatch.R;

/** Drawable ids, aliasing R. */
public final class ResDrawables {
    public static final int dynamic_s = R.drawable.dynamic_s;
    public static final int dynamic_un = R.drawable.dynamic_un;
    public static final int icon_checked = R.drawable.icon_checked;
    public static final int icon_checked_none = R.drawable.icon_checked_none;
    /**
     * The two comment voice icons are separate drawables with the suffixes _0 and _1.
     */
    public static final int icon_comment_voice_0 = R.drawable.icon_comment_voice_0;
    public static final int icon_comment_voice_1 = R.drawable.icon_comment_voice_1;
    public static final int voice_pause = R.drawable.voice_pause;
    public static final int voice_play = R.drawable.voice_play;
}
