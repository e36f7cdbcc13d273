package app.res4;

import com.galnovo.flipmatch.R;

/** Style ids, aliasing R. */
public final class Theme {
    public static final int Matisse_Zhihu = R.style.Matisse_Zhihu;
}
