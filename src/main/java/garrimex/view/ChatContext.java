package garrimex.view;

import android.content.Context;

import app.gift.model.GiftBase;

/**
 * Pairs a Context with a GiftBase. ElvaWebViewClickListener handles RemoteGift and GiftInfo
 * states.
 */
public class ChatContext {
    public  Context context;
    public  GiftBase state;
    /**
     * Static, so one value is shared by every instance.
     */
    public static String currentUrl = "";
    /** The search term highlighted in the FAQ list. */
    public static String keyword = "";
    public ChatContext(Context context,GiftBase state) {
     this.context = context;
     this.state = state;
    }
}
