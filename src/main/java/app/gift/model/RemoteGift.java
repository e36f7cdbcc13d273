/*
 * Gift that its full constructor marks non-local while also setting its name, path and version.
 */
package app.gift.model;

public class RemoteGift extends GiftBase {

    public RemoteGift(long token, String name, String path, int rank, int version) {
        this.name = name;
        this.path = path;
        this.local = false;
        this.version = version;
    }

    public RemoteGift() {
    }
}
