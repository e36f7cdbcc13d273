/*
 * Marker interface with no methods; ScaleGestureTracker holds one as its listener.
 */
package app.gesture;

public interface GestureCallback {

}
