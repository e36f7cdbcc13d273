/*
 * Mutable position and radius of one drop circle, updated by animation frames.
 */
package ui.waterdrop;

public class DropGeometry {
    public float baseX;
    public float centerY;
    public float radius;
}
