/*
 * Deprecated holder for one static, mutable Marker field and the empty Marker interface.
 */
package compat;

@Deprecated
public class TaskCompat {
    public static Marker marker;

    public TaskCompat() {
        super();

    }

    public interface Marker {
    }
}
