/*
 * Copies layout resource ids from R under unchanged names, so callers can refer to layouts through
 * this class rather than R.layout. Each constant simply equals its R field, so renaming or
 * removing a layout breaks compilation here.
 */
package drawable;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutIds {
    public static final int activity_empty = R.layout.activity_empty;
    public static final int dialog_award_after_eva = R.layout.dialog_award_after_eva;
    public static final int dialog_evaluation = R.layout.dialog_evaluation;
    public static final int dialog_in_chatting_top_up_success = R.layout.dialog_in_chatting_top_up_success;
    public static final int dialog_start_time_charge = R.layout.dialog_start_time_charge;
    public static final int fragment_chat_v2_anchor_play_and_push = R.layout.fragment_chat_v2_anchor_play_and_push;
    public static final int fragment_chat_v2_audience_incoming_call = R.layout.fragment_chat_v2_audience_incoming_call;
    public static final int item_live_record = R.layout.item_live_record;
    public static final int view_chat_face = R.layout.view_chat_face;
    public static final int view_chat_indicator = R.layout.view_chat_indicator;
}
