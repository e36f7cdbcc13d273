/*
 * Gift record that adds ids, display names, sender, count and media URLs to GiftBase's fields; the
 * constructors assign these directly.
 */
package app.gift.model;

public class GiftInfo extends GiftBase {

    public int rank;
    public String giftId;
    public String giftName;
    public String senderName;
    public int count;
    public String imageUrl;
    public String effectUrl;

    public GiftInfo(long token, String giftId, String giftName, String name, String path, String senderName, int rank, int count) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.name = name;
        this.path = path;
        this.senderName = senderName;
        this.count = count;
    }

    /**
     * Same as the shorter constructor plus imageUrl, with effectUrl filled from the svgaUrl
     * argument.
     */
    public GiftInfo(long token, String giftId, String giftName, String name, String path, String senderName, int rank, int count, String imageUrl, String gifUrl, String svgaUrl) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.name = name;
        this.path = path;
        this.senderName = senderName;
        this.count = count;
        this.imageUrl = imageUrl;
        this.effectUrl = svgaUrl;
    }

    /**
     * The no-arg form leaves every field at its default, for callers that assign the fields
     * themselves.
     */
    public GiftInfo() {
    }
}
