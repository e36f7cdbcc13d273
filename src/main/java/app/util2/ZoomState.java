/*
 * Holds an offset, an active flag and a per-axis scale that starts at 1.
 */
package app.util2;

public final class ZoomState {
    public float offsetX;
    public float offsetY;
    public boolean active;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
}
