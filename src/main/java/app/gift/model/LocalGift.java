/*
 * RemoteGift variant whose constructor marks the gift local and sets its name, path and version.
 */
package app.gift.model;

public class LocalGift extends RemoteGift {

    public LocalGift(long token, String name, String path, int rank, int version) {
        this.name = name;
        this.path = path;
        this.local = true;
        this.version = version;
    }
}
