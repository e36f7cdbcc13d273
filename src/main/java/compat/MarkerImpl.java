/*
 * Empty final implementation of TaskCompat.Marker with only a no-argument constructor.
 */
package compat;

public final class MarkerImpl implements TaskCompat.Marker {
    public MarkerImpl() {
        super();
    }
}
