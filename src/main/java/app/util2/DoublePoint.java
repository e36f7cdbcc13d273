/*
 * Immutable pair of doubles, taken from the last two constructor arguments.
 */
package app.util2;

public final class DoublePoint {
    public final double x;
    public final double y;

    public DoublePoint(double x, double y, double x1, double y1) {
        this.x = x1;
        this.y = y1;
    }
}
