/*
 * Sentinel implements Key and holds one shared empty Sentinel and one shared empty Tag.
 */
package sentinel;

public class Sentinel<R> implements Key<R> {
    public final static Sentinel<?> EMPTY_NODE = new Sentinel<>();
    public final static Tag<?> EMPTY_TAG_NODE = new EmptySentinel<>();

    public static class EmptySentinel<R> implements Tag<R> {
    }
}
