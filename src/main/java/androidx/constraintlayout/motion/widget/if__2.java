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
public class if__2 {
    /**
     * Direction rows as x,y pairs, selected by if__4. Rows 4 and 5 are reassigned by
     * if__4(boolean). The array is static, so that affects every instance.
     */
    public static final float[][] switch__3 = {new float[]{0.0f, -1.0f}, new float[]{0.0f, 1.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}};
    /**
     * Anchor rows as x,y pairs, selected by do__5. Rows 5 and 6 are reassigned the same way.
     */
    public static final float[][] static__3 = {new float[]{0.5f, 0.0f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}, new float[]{0.5f, 1.0f}, new float[]{0.5f, 0.5f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}};
    public float const__3;
    public float final__3;
    public int do__5 = 0;
    public int if__4 = 0;
    public int for__4 = 0;
    public int new__4 = -1;
    public int try__4 = -1;
    public int case__4 = -1;
    public float else__4 = 0.5f;
    public float goto__3 = 0.5f;
    public float this__3 = 0.0f;
    public float break__3 = 1.0f;
    public boolean catch__3 = false;
    public float[] class__3 = new float[2];
    public float throw__3 = 4.0f;
    public float while__3 = 1.2f;
    public boolean import__3 = true;
    public float native__3 = 1.0f;
    public int public__3 = 0;
    public float return__3 = 10.0f;
    public final MotionLayout super__3;

    public if__2(Context gContext, MotionLayout layout, XmlPullParser parser) {
        this.super__3 = layout;
        TypedArray sals = gContext.obtainStyledAttributes(Xml.asAttributeSet(parser), AttrIds.OnSwipe);
        int n = sals.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = sals.getIndex(i);
            if (attr == AttrIds.OnSwipe_touchAnchorId) {
                this.new__4 = sals.getResourceId(attr, this.new__4);
            } else if (attr == AttrIds.OnSwipe_touchAnchorSide) {
                this.do__5 = sals.getInt(attr, this.do__5);
                // touchAnchorSide must be 0 to 6, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                float[][] anchors = static__3;
                int side = this.do__5;
                this.goto__3 = anchors[side][0];
                this.else__4 = anchors[side][1];
            } else if (attr == AttrIds.OnSwipe_dragDirection) {
                this.if__4 = sals.getInt(attr, this.if__4);
                // dragDirection must be 0 to 5, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                float[][] directions = switch__3;
                int direction = this.if__4;
                this.this__3 = directions[direction][0];
                this.break__3 = directions[direction][1];
            } else if (attr == AttrIds.OnSwipe_maxVelocity) {
                this.throw__3 = sals.getFloat(attr, this.throw__3);
            } else if (attr == AttrIds.OnSwipe_maxAcceleration) {
                this.while__3 = sals.getFloat(attr, this.while__3);
            } else if (attr == AttrIds.OnSwipe_moveWhenScrollAtTop) {
                this.import__3 = sals.getBoolean(attr, this.import__3);
            } else if (attr == AttrIds.OnSwipe_dragScale) {
                this.native__3 = sals.getFloat(attr, this.native__3);
            } else if (attr == AttrIds.OnSwipe_dragThreshold) {
                this.return__3 = sals.getFloat(attr, this.return__3);
            } else if (attr == AttrIds.OnSwipe_touchRegionId) {
                this.try__4 = sals.getResourceId(attr, this.try__4);
            } else if (attr == AttrIds.OnSwipe_onTouchUp) {
                this.for__4 = sals.getInt(attr, this.for__4);
            } else if (attr == AttrIds.OnSwipe_nestedScrollFlags) {
                // A missing value falls back to 0, not to the field's current value.
                this.public__3 = sals.getInteger(attr, 0);
            } else if (attr == AttrIds.OnSwipe_limitBoundsTo) {
                // Falls back to 0 rather than the initial -1.
                this.case__4 = sals.getResourceId(attr, 0);
            }
        }
        // All values are read before recycling, and the TypedArray is not used afterwards.
        sals.recycle();
    }

    /**
     * Fills and returns the caller's rect with the touch-region view's edges, which are relative
     * to that view's parent. Returns null when no region id is set or the view is not found.
     */
    public RectF do__5(ViewGroup parent, RectF rect) {
        int regionId = this.try__4;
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

    public void if__4(boolean useRtl) {
        if (useRtl) {
            float[][] directions = switch__3;
            // Rows are assigned by reference, not copied. With useRtl, direction 4 becomes (1,0)
            // and 5 becomes (-1,0). Without it, the reverse.
            directions[4] = directions[3];
            directions[5] = directions[2];
            float[][] anchors = static__3;
            anchors[5] = anchors[2];
            anchors[6] = anchors[1];
        } else {
            float[][] directions = switch__3;
            directions[4] = directions[2];
            directions[5] = directions[3];
            float[][] anchors = static__3;
            anchors[5] = anchors[1];
            anchors[6] = anchors[2];
        }
        // The constructor read these values before this mapping, so they are read again from the
        // updated tables.
        float[][] anchors = static__3;
        int side = this.do__5;
        this.goto__3 = anchors[side][0];
        this.else__4 = anchors[side][1];
        float[][] directions = switch__3;
        int direction = this.if__4;
        this.this__3 = directions[direction][0];
        this.break__3 = directions[direction][1];
    }

    @Override
    public String toString() {
        // The current direction as "x , y".
        return this.this__3 + " , " + this.break__3;
    }
}
