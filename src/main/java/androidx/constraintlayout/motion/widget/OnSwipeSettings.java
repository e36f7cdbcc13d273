package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import res.AttrIds;

import org.xmlpull.v1.XmlPullParser;

/**
 * Swipe settings read from OnSwipe XML attributes, with the field initializers as defaults.
 */
public class OnSwipeSettings {
    /**
     * Direction rows as x,y pairs, selected by dragDirection. Rows 4 and 5 are reassigned by
     * setRTL(boolean). The array is static, so that affects every instance.
     */
    public static final float[][] TOUCH_DIRECTION = {new float[]{0.0f, -1.0f}, new float[]{0.0f, 1.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}};
    /**
     * Anchor rows as x,y pairs, selected by touchAnchorSide. Rows 5 and 6 are reassigned the same way.
     */
    public static final float[][] TOUCH_SIDES = {new float[]{0.5f, 0.0f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}, new float[]{0.5f, 1.0f}, new float[]{0.5f, 0.5f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}};
    public float const__3;
    public float final__3;
    public int touchAnchorSide = 0;
    public int dragDirection = 0;
    public int onTouchUp = 0;
    public int touchAnchorId = -1;
    public int touchRegionId = -1;
    public int limitBoundsTo = -1;
    public float touchAnchorY = 0.5f;
    public float touchAnchorX = 0.5f;
    public float touchDirectionX = 0.0f;
    public float touchDirectionY = 1.0f;
    public boolean catch__3 = false;
    public float[] class__3 = new float[2];
    public float maxVelocity = 4.0f;
    public float maxAcceleration = 1.2f;
    public boolean moveWhenScrollAtTop = true;
    public float dragScale = 1.0f;
    public int nestedScrollFlags = 0;
    public float dragThreshold = 10.0f;
    public final MotionLayout motionLayout;

    public OnSwipeSettings(Context gContext, MotionLayout layout, XmlPullParser parser) {
        this.motionLayout = layout;
        TypedArray sals = gContext.obtainStyledAttributes(Xml.asAttributeSet(parser), AttrIds.OnSwipe);
        int n = sals.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = sals.getIndex(i);
            if (attr == AttrIds.OnSwipe_touchAnchorId) {
                this.touchAnchorId = sals.getResourceId(attr, this.touchAnchorId);
            } else if (attr == AttrIds.OnSwipe_touchAnchorSide) {
                this.touchAnchorSide = sals.getInt(attr, this.touchAnchorSide);
                // touchAnchorSide must be 0 to 6, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                float[][] anchors = TOUCH_SIDES;
                int side = this.touchAnchorSide;
                this.touchAnchorX = anchors[side][0];
                this.touchAnchorY = anchors[side][1];
            } else if (attr == AttrIds.OnSwipe_dragDirection) {
                this.dragDirection = sals.getInt(attr, this.dragDirection);
                // dragDirection must be 0 to 5, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                float[][] directions = TOUCH_DIRECTION;
                int direction = this.dragDirection;
                this.touchDirectionX = directions[direction][0];
                this.touchDirectionY = directions[direction][1];
            } else if (attr == AttrIds.OnSwipe_maxVelocity) {
                this.maxVelocity = sals.getFloat(attr, this.maxVelocity);
            } else if (attr == AttrIds.OnSwipe_maxAcceleration) {
                this.maxAcceleration = sals.getFloat(attr, this.maxAcceleration);
            } else if (attr == AttrIds.OnSwipe_moveWhenScrollAtTop) {
                this.moveWhenScrollAtTop = sals.getBoolean(attr, this.moveWhenScrollAtTop);
            } else if (attr == AttrIds.OnSwipe_dragScale) {
                this.dragScale = sals.getFloat(attr, this.dragScale);
            } else if (attr == AttrIds.OnSwipe_dragThreshold) {
                this.dragThreshold = sals.getFloat(attr, this.dragThreshold);
            } else if (attr == AttrIds.OnSwipe_touchRegionId) {
                this.touchRegionId = sals.getResourceId(attr, this.touchRegionId);
            } else if (attr == AttrIds.OnSwipe_onTouchUp) {
                this.onTouchUp = sals.getInt(attr, this.onTouchUp);
            } else if (attr == AttrIds.OnSwipe_nestedScrollFlags) {
                // A missing value falls back to 0, not to the field's current value.
                this.nestedScrollFlags = sals.getInteger(attr, 0);
            } else if (attr == AttrIds.OnSwipe_limitBoundsTo) {
                // Falls back to 0 rather than the initial -1.
                this.limitBoundsTo = sals.getResourceId(attr, 0);
            }
        }
        // All values are read before recycling, and the TypedArray is not used afterwards.
        sals.recycle();
    }

    /**
     * Fills and returns the caller's rect with the touch-region view's edges, which are relative
     * to that view's parent. Returns null when no region id is set or the view is not found.
     */
    public RectF getTouchRegion(ViewGroup parent, RectF rect) {
        int regionId = this.touchRegionId;
        if (regionId == -1) {
            return null;
        }
        View view = parent.findViewById(regionId);
        if (view == null) {
            return null;
        }
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }

    public void setRTL(boolean useRtl) {
        if (useRtl) {
            float[][] directions = TOUCH_DIRECTION;
            // Rows are assigned by reference, not copied. With useRtl, direction 4 becomes (1,0)
            // and 5 becomes (-1,0). Without it, the reverse.
            directions[4] = directions[3];
            directions[5] = directions[2];
            float[][] anchors = TOUCH_SIDES;
            anchors[5] = anchors[2];
            anchors[6] = anchors[1];
        } else {
            float[][] directions = TOUCH_DIRECTION;
            directions[4] = directions[2];
            directions[5] = directions[3];
            float[][] anchors = TOUCH_SIDES;
            anchors[5] = anchors[1];
            anchors[6] = anchors[2];
        }
        // The constructor read these values before this mapping, so they are read again from the
        // updated tables.
        float[][] anchors = TOUCH_SIDES;
        int side = this.touchAnchorSide;
        this.touchAnchorX = anchors[side][0];
        this.touchAnchorY = anchors[side][1];
        float[][] directions = TOUCH_DIRECTION;
        int direction = this.dragDirection;
        this.touchDirectionX = directions[direction][0];
        this.touchDirectionY = directions[direction][1];
    }

    @Override
    public String toString() {
        // The current direction as "x , y".
        return this.touchDirectionX + " , " + this.touchDirectionY;
    }
}
