package ids;

/** Attribute ids, aliasing R. */
public final class ResourceIds {
    public static final int layoutDirection = android.R.attr.layoutDirection;
}
