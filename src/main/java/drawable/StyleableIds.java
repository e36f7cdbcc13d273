package drawable;

import com.galnovo.flipmatch.R;

/** Styleable arrays and attribute indexes, aliasing R. */
public final class StyleableIds {
    public static final int[] MyFrameLayout3 = R.styleable.MyFrameLayout3;
    public static final int MyFrameLayout3_mfl3_ratio = R.styleable.MyFrameLayout3_mfl3_ratio;
}
