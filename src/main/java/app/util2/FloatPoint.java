/*
 * Immutable pair of floats, taken from the first two constructor arguments.
 */
package app.util2;

public final class FloatPoint {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y, float x1) {
        this.x = x;
        this.y = y;
    }
}
