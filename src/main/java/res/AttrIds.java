/*
 * Copies the OnSwipe styleable array and its attribute indexes from the app's R class into
 * constants with the same names, each holding the same value as its R field.
 */
package res;

import com.galnovo.flipmatch.R;

/** Styleable arrays and attribute indexes, aliasing R. */
public final class AttrIds {
    /**
     * Pass this array when obtaining styled attributes; each index constant below then picks one
     * attribute out of the resulting typed array.
     */
    public static final int[] OnSwipe = R.styleable.OnSwipe;
    public static final int OnSwipe_dragDirection = R.styleable.OnSwipe_dragDirection;
    public static final int OnSwipe_dragScale = R.styleable.OnSwipe_dragScale;
    public static final int OnSwipe_dragThreshold = R.styleable.OnSwipe_dragThreshold;
    public static final int OnSwipe_limitBoundsTo = R.styleable.OnSwipe_limitBoundsTo;
    public static final int OnSwipe_maxAcceleration = R.styleable.OnSwipe_maxAcceleration;
    public static final int OnSwipe_maxVelocity = R.styleable.OnSwipe_maxVelocity;
    public static final int OnSwipe_moveWhenScrollAtTop = R.styleable.OnSwipe_moveWhenScrollAtTop;
    public static final int OnSwipe_nestedScrollFlags = R.styleable.OnSwipe_nestedScrollFlags;
    public static final int OnSwipe_onTouchUp = R.styleable.OnSwipe_onTouchUp;
    public static final int OnSwipe_touchAnchorId = R.styleable.OnSwipe_touchAnchorId;
    public static final int OnSwipe_touchAnchorSide = R.styleable.OnSwipe_touchAnchorSide;
    public static final int OnSwipe_touchRegionId = R.styleable.OnSwipe_touchRegionId;
}
