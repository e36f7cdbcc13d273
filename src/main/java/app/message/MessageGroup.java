/*
 * Holds a titled group of numbered text items plus an int type, all in public fields.
 */
package app.message;

import java.util.List;

public class MessageGroup {
    public String title;
    public String subtitle;
    public String label;

    public List<MessageGroupItem> items;

    public int type;

    /**
     * The constructor never sets items, so it stays null until assigned directly.
     */
    public MessageGroup (String title, String subtitle, String label, String contents, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.type = type;
    }


    public static class MessageGroupItem {
        public int itemId;
        public String text;

        /**
         * Leaves itemId at 0 and text at null.
         */
        public MessageGroupItem() {

        }

        public MessageGroupItem(int itemId, String text) {
            this.itemId = itemId;
            this.text = text;
        }
    }
}
