package tasks;

/**
 * Contains common default values.
 *
 */
public final class Defaults {

    /**
     * Zero value with no bits set.
     */
    public static final int DEFAULT_FLAG =  0x00000000;

    /**
     * Size of DialogTask's two value arrays: one value each.
     */
    public static final int length = 1;
}
