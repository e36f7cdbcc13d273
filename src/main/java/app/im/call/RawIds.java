/*
 * Names int constants for raw items. Most are compile-time constants inlined into readers, while
 * incoming_call and message_ring are blank finals set in the static block and read at run time.
 */
package app.im.call;

public final class RawIds {
    public static final int fast_match_connecting_night = 2131689477;
    public static final int fast_match_connecting_not_night = 2131689478;
    public static final int feed_full_page_like3 = 2131689479;
    public static final int follow_success = 2131689480;
    public static final int incoming_call;
    public static final int loading_circle = 2131689483;
    public static final int match_finding_friends = 2131689487;
    public static final int match_tab = 2131689490;
    public static final int match_tap_guide = 2131689491;
    public static final int match_v3_daily_gift_star = 2131689492;
    public static final int message_ring;
    public static final int msg_ring = 2131689494;
    public static final int outgoing_call = 2131689495;
    public static final int ring = 2131689497;
    public static final int search = 2131689498;
    public static final int speech_text = 2131689500;

    static {
        // Both blank finals must be assigned exactly once here or compilation fails. message_ring
        // (2131689493) sits one below msg_ring.
        incoming_call = 2131689481;
        message_ring = 2131689493;
    }
}
