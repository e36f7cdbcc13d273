/*
 * View utilities: enlarging a child's touch target through its parent's TouchDelegate, changing
 * bottom padding, swapping a background while keeping padding, and a nested helper that builds a
 * matrix from a descendant's coordinates into an ancestor's.
 */
package app.common;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;

public class ViewHelper {
    /**
     * 扩大点击区域
     * @param view 目标控件
     * @param dp 向四周扩大的像素
     */
    public static void expandTouchArea(final View view, final int dp) {
        // A null view is ignored, but the parent is cast to View and must exist. post defers the
        // work until after layout, so getHitRect returns laid-out bounds. Example: a hit rect
        // (10,10,50,50) grown by 20 becomes (-10,-10,70,70). A parent holds one TouchDelegate, so
        // each call replaces the previous one.
        if(view != null){
              View parent = (View)view.getParent();
              parent.post(new Runnable() {
                  @Override
                  public void run() {
                      Rect r = new Rect();
                      view.getHitRect(r);
                      r.left -= dp;
                      r.top -= dp;
                      r.right += dp;
                      r.bottom += dp;
                      parent.setTouchDelegate(new TouchDelegate(r, view));
                  }
              });
        }
    }

    public static void setPaddingBottom(View view, int paddingBottom) {
        // Calling setPadding only when the value differs avoids needless layout requests.
        if (paddingBottom != view.getPaddingBottom()) {
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    paddingBottom
            );
        }
    }

    public static void setBackgroundKeepPadding(View view, Drawable drawable) {

        int[] padding = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
        // setBackground can replace the view's padding with the drawable's own padding, so the
        // four values are saved first and written back.
        view.setBackground(drawable);
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    public static class ViewMatrixHelper {

        public static final ThreadLocal<Matrix> matrixPool = new ThreadLocal<>();
        public static final ThreadLocal<RectF> rectPool = new ThreadLocal<>();

        /**
         * Recurses up to the level just below the ancestor first, then at each level pre-applies
         * that parent's negative scroll, then the child's left and top offset and transform. The
         * result maps descendant-local points into ancestor coordinates. Example: a child at
         * (30,40) in a parent at (0,0) scrolled down by 100 maps (0,0) to (30,-60). Whatever the
         * matrix held before is applied last.
         */
        public static void applyParentMatrix(ViewParent ancestor, View descendant, Matrix matrix) {
            ViewParent parent = descendant.getParent();
            if (parent instanceof View && parent != ancestor) {
                View parentView = (View) parent;
                applyParentMatrix(ancestor, parentView, matrix);
                matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
            }
            matrix.preTranslate(descendant.getLeft(), descendant.getTop());
            Matrix descendantMatrix = descendant.getMatrix();
            if (!descendantMatrix.isIdentity()) {
                matrix.preConcat(descendantMatrix);
            }
        }
    }
}
