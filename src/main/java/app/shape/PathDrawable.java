/*
 * Draws a list of vector paths inside the drawable's bounds, each path optionally painted with its
 * own color. setPathStrings parses path-data strings into the original paths and measures them
 * with updateBoundsFromPaths, which records their top-left offset and size. setBounds rescales the
 * original paths to a new size and measures them again. draw shifts everything by the bounds
 * origin minus that offset. When the paint is not fully opaque, draw renders into a cached bitmap
 * that is redrawn only when cacheDirty is set or the size has changed.
 */
package app.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;

import util.ChatMessageAction;

import java.util.ArrayList;
import java.util.List;

import drawable.PaintedDrawable;

public class PathDrawable extends PaintedDrawable {

    /**
     * Shared scratch region that updateBoundsFromPaths overwrites with each path in turn, so it
     * holds no lasting state.
     */
    public static final Region EMPTY_REGION = new Region();
    /**
     * Clip covering the whole int plane, so that setPath keeps every part of a path.
     */
    public static final Region MAX_REGION =
            new Region(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    public List<Path> paths;
    public int pathWidth = 1;
    public int pathHeight = 1;
    public int offsetX = 0;
    public int offsetY = 0;
    public List<Integer> colors;

    /**
     * Unscaled paths and the size they were measured at; setBounds always scales from these, so
     * repeated resizes do not compound rounding.
     */
    public List<Path> originalPaths;
    public int originalWidth;
    public int originalHeight;

    public List<String> pathStrings;

    public Bitmap cachedBitmap;
    public boolean cacheDirty;

    @Override
    public void draw(Canvas cv) {
        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        int shapeAlpha = paint.getAlpha();

        if (shapeAlpha == 255) {
            cv.save();
            // Example: with bounds.left 50 and offsetX 10 the shift is 40, so a path point at x=10
            // lands on the left edge at 50.
            cv.translate(bounds.left - offsetX, bounds.top - offsetY);
            if (paths != null) {
                for( int i = 0; i < paths.size(); i++ ) {
                    // Paths without a matching color entry keep whatever color the paint last had.
                    if (colors != null && i < colors.size()) {
                        paint.setColor(colors.get(i));
                    }
                    cv.drawPath(paths.get(i), paint);
                }
                // setColor also replaces the alpha, so the original alpha is restored after the
                // loop.
                paint.setAlpha(shapeAlpha);
            }
            cv.restore();
        } else {
            // just draw to cache bitmap, keeping cache
            if (cachedBitmap == null
                    || width != cachedBitmap.getWidth()
                    || height != cachedBitmap.getHeight()) {
                cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                cacheDirty = true;
            }
            if (cacheDirty) {
                cachedBitmap.eraseColor(Color.TRANSPARENT);
                Canvas workingCanvas = new Canvas(cachedBitmap);
                workingCanvas.translate(-offsetX, -offsetY);
                if (paths != null) {
                    for( int i = 0; i < paths.size(); i++ ) {
                        if (colors != null && i < colors.size()) {
                            paint.setColor(colors.get(i));
                        }
                        workingCanvas.drawPath(paths.get(i), paint);
                    }
                    paint.setAlpha(shapeAlpha);
                }
                cacheDirty = false;
            }
            // The whole cached image is composited using the paint, so its alpha applies to the
            // combined picture.
            cv.drawBitmap(cachedBitmap, bounds.left, bounds.top, paint);
        }
    }

    public boolean setPathStrings(String... pathStrings) {
        // Zeroing the reference size lets updateBoundsFromPaths adopt the freshly measured size as
        // the new reference.
        this.originalHeight = this.originalWidth = 0;
        this.pathStrings = new ArrayList<>();
        cacheDirty = true;
        // Both fields share one list until setBounds swaps in scaled copies, so each path added
        // below appears in both.
        this.originalPaths = this.paths = new ArrayList<>();
        for (String pathStr : pathStrings) {
            this.pathStrings.add(pathStr);
            Path path = new Path();
            // A string that yields no nodes is still recorded in pathStrings, but no path is added
            // for it.
            PathDataParser.PathNode[] nodes = PathDataParser.parse(pathStr);
            if (nodes != null) {
                try {
                    PathDataParser.PathNode.toPath(nodes, path);
                } catch (RuntimeException e) {
                    throw new RuntimeException(ChatMessageAction.concat("Error in parsing ", pathStr), e);
                }
            } else {
                // unparseable path data is left out
                path = null;
            }
            if (path != null) originalPaths.add(path);
        }

        return updateBoundsFromPaths();
    }

    @Override
    public void setBounds(final int left, final int top, final int right, final int bottom) {
        int newWidth = right - left;
        int newHeight = bottom - top;
        // Rescaling happens only when there are paths and the size actually changes.
        if ((originalPaths != null && originalPaths.size() > 0)
                && (newWidth != this.pathWidth || newHeight != this.pathHeight)){
            int oldOffsetX = this.offsetX;
            int oldOffsetY = this.offsetY;
            // The divisors are never zero here, because updateBoundsFromPaths replaces a zero
            // reference size with 1. Example: originalWidth 100 and newWidth 200 give scaleX 2.
            float scaleX = newWidth  * 1.0f / originalWidth;
            float scaleY = newHeight * 1.0f / originalHeight;

            List<Path> originalPaths = this.originalPaths;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(scaleX, scaleY);
            List<Path> transformed = new ArrayList<>();
            for(Path originalPath : originalPaths) {
                Path transformedPath = new Path();
                originalPath.transform( scaleMatrix, transformedPath );
                transformed.add(transformedPath);
            }

            paths = transformed;
            // On success the size comes from the scaled paths, and only the requested position
            // is applied.
            if (updateBoundsFromPaths()) {
                super.setBounds(left, top, left + pathWidth, top + pathHeight);
                return;
            }

            // Fallback when the scaled paths have no extent: the offset is scaled proportionally,
            // so an old offset of 10 with newWidth 50 and originalWidth 100 becomes 5.
            pathWidth = newWidth;
            pathHeight = newHeight;
            offsetX = (int) ( oldOffsetX * 1f * newWidth / originalWidth );
            offsetY = (int) ( oldOffsetY * 1f * newHeight / originalHeight );
        }
        super.setBounds(left, top, right, bottom);
    }

    /**
     * Change the size and bounds of a painted drawable to match the holdbounds
     * @param left x position to place the origin of the drawable
     * @param top y position to place the drawable
     * @param width width in px
     * @param height height in px
     */
    public void setOffsetAndSize(int left, int top, int width, int height) {
        offsetX = left;
        offsetY = top;
        pathWidth = originalWidth = width;
        pathHeight = originalHeight = height;

        Rect bounds = getBounds();
        final int bl = bounds.left; // reset the bounds but use existing position
        final int bt = bounds.top; // for left and top
        super.setBounds(bl, bt, width+bl, height+bt);
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        cacheDirty = true;
        for( int c : colors ) this.colors.add(c);
    }

    /**
     * Unions the bounds of all current paths. Example: paths bounded by (10,5,30,20) and
     * (0,8,25,40) give offset (0,5) and a size of 30×35. Returns false and forces a size of 1×1
     * without changing the bounds when there are no paths or the extent is empty.
     */
    public boolean updateBoundsFromPaths() {
        Rect bounds;
        Integer minTop = null, minLeft = null, maxRight = null, maxBottom = null;
        if (paths != null) {
            Region pathRegion = EMPTY_REGION;
            for (Path path : paths) {
                pathRegion.setPath(path, MAX_REGION);
                bounds = pathRegion.getBounds();
                minTop = Math.min((minTop == null) ? bounds.top : minTop, bounds.top);
                minLeft = Math.min((minLeft == null) ? bounds.left : minLeft, bounds.left);
                maxRight = Math.max((maxRight == null) ? bounds.right : maxRight, bounds.right);
                maxBottom = Math.max((maxBottom == null) ? bounds.bottom : maxBottom, bounds.bottom);
            }
        }
        offsetX = (minLeft == null)
                ? 0
                : minLeft;
        offsetY = (minTop == null)
                ? 0
                : minTop;
        pathWidth = (maxRight == null) ? 0 : (maxRight - offsetX);
        pathHeight = (maxBottom == null) ? 0 : (maxBottom - offsetY);

        // The reference size is only filled in while it is zero, so later measurements of rescaled
        // paths leave it alone.
        if (originalWidth == 0) originalWidth = pathWidth;
        if (originalHeight == 0) originalHeight = pathHeight;

        bounds = getBounds();
        if (pathWidth == 0 || pathHeight == 0) {
            if (originalWidth == 0) originalWidth = 1;
            if (originalHeight == 0) originalHeight = 1;
            pathHeight = 1;
            pathWidth = 1;
            return false;
        }
        super.setBounds(bounds.left, bounds.top, pathWidth + bounds.left, pathHeight + bounds.top);
        return true;
    }

    @Override
    public void setBounds(Rect bounds) {
        // Routes the Rect overload through the int version, so path rescaling applies to it as
        // well.
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Scales all four edges, so the position moves as well as the size. Example: bounds
     * (10,0,60,40) with width 100 give ratio 2 and new bounds (20,0,120,80). setBounds then
     * rescales the paths to match.
     */
    public void scaleToWidth(int width) {
        Rect bounds = getBounds();
        float ratio = width * 1f / bounds.width();
        setBounds( (int) (bounds.left * ratio),
                (int) (bounds.top * ratio),
                (int) (bounds.right * ratio),
                (int) (bounds.bottom * ratio)
        );
    }

}
