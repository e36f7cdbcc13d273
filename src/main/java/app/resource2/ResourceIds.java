/*
 * Gathers fixed integer resource ids as constants. The names share the fgh_ prefix, and the values
 * are consecutive in declaration order.
 */
package app.resource2;

/**
 * 资源 ID 索引
 */
public final class ResourceIds {

    public static final int fgh_mask_bottom         = 2131755509;
    public static final int fgh_mask_top_pull       = 2131755510;
    public static final int fgh_mask_top_release    = 2131755511;
    public static final int fgh_text_game_over      = 2131755512;
    public static final int fgh_text_loading        = 2131755513;
    public static final int fgh_text_loading_failed = 2131755514;
    public static final int fgh_text_loading_finish = 2131755515;
}
