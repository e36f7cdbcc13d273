package app.image2;

/** Size figures for the media picker's limit messages. */
public class ImageUtils {

    /** bytes in megabytes (1024 * 1024), rounded to one decimal place: 26214400 gives 25.0. */
    public static float bytesToMegabytes(long bytes) {
        return Math.round(bytes / 1024f / 1024f * 10) / 10f;
    }
}
