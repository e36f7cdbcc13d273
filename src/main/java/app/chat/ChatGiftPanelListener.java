package app.chat;

import chat.GiftPagerAdapter;

/** Ties each gift page's adapter to its panel (outer), which knows the page of the chosen gift and the dialog. */
public class ChatGiftPanelListener implements ChatGiftAdapter.SelectionListener {
    public final GiftPagerAdapter outer;

    public ChatGiftPanelListener(GiftPagerAdapter outer) {
        this.outer = outer;
    }
}
