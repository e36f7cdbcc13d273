/*
 * Shared gift fields: a name, a file path, a local flag and a version.
 */
package app.gift.model;

public abstract class GiftBase {

    public String name;
    public boolean local;
    public int version;
    public String path;
}
