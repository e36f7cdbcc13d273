/*
 * Seven drawable resource ids copied from the app's R class; each constant keeps the exact name of
 * the R field it copies and holds the same value.
 */
package res;

import com.galnovo.flipmatch.R;

/** Drawable ids, aliasing R. */
public final class DrawableIds {
    public static final int white_drink = R.drawable.white_drink;
    public static final int white_education = R.drawable.white_education;
    public static final int white_occup = R.drawable.white_occup;
    public static final int white_person = R.drawable.white_person;
    public static final int white_religon = R.drawable.white_religon;
    public static final int white_sexway = R.drawable.white_sexway;
    public static final int white_smoke = R.drawable.white_smoke;
}
