/*
 * Snapshot of an image view's geometry: the view, image, base and crop rectangles, a center point,
 * a rotation and a scale type.
 */
package app.gesture;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageTransformState {
    public RectF viewRect = new RectF();
    public RectF imageRect = new RectF();
    public RectF baseRect = new RectF();
    public RectF cropRect = new RectF();
    public PointF center = new PointF();
    public ImageView.ScaleType scaleType;
    public float rotation;

    public ImageTransformState(RectF viewRect, RectF imageRect, RectF baseRect, RectF cropRect, PointF center, float reserved, float rotation, ImageView.ScaleType scaleType) {
        // Values are copied into this object's own instances, so later changes to the rectangles
        // and point passed in do not alter the snapshot.
        this.viewRect.set(viewRect);
        this.imageRect.set(imageRect);
        this.baseRect.set(baseRect);
        this.scaleType = scaleType;
        this.rotation = rotation;
        this.cropRect.set(cropRect);
        this.center.set(center);
    }
}
