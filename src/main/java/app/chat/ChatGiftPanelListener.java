package app.chat;

import chat.GiftPagerAdapter;

/** Ties a page of gifts to the pager it belongs to (its selected page and its dialog). */
public class ChatGiftPanelListener implements ChatGiftAdapter.SelectionListener {
    public final GiftPagerAdapter outer;

    public ChatGiftPanelListener(GiftPagerAdapter outer) {
        this.outer = outer;
    }
}
