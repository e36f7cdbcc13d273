package app.image;

/**
 * Receives the decoded bitmap's pixel size before the bitmap is put on the view.
 */
public interface ImageSizeCallback {
    /**
     * Called when image size is determined.
     *
     * @param width  Image width in pixels
     * @param height Image height in pixels
     */
    void onSizeDetermined(int width, int height);
}
