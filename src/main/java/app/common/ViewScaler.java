/*
 * Rescales a view tree laid out for a design size to the real screen. It walks every view depth
 * first, scaling text by fontScale and scaling sizes, padding and margins by the screen-to-design
 * ratio. All static fields must be set before the first call.
 */
package app.common;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewScaler {

    public static double fontScale;
    public static int screenWidth, screenHeight;
    public static int designWidth, designHeight;

    /**
     * Current values are read and overwritten, so calling this twice on the same tree scales it
     * twice. Nothing happens while either screen dimension is below 1.
     */
    public static void scaleViewTree(View rootView)
    {
        if (rootView == null || screenWidth < 1 || screenHeight < 1)
            return;

        //text size
        if (rootView instanceof TextView) {
            TextView tv = (TextView) rootView;
            double textSize = tv.getTextSize();
            // A text size of exactly 39 px becomes 30 before scaling. The result is applied in
            // pixels, so fontScale alone decides the final size.
            if (textSize == 39)
                textSize = 30;
            textSize *= fontScale;

            tv.setIncludeFontPadding(false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        }

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT keep their negative
        // flag values.
        if (layoutParams != null && layoutParams.width > 0) {
            layoutParams.width = scaleWidth(layoutParams.width);
        }

        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height = scaleHeight(layoutParams.height);
        }

        int paddingStart = rootView.getPaddingLeft();
        int paddingTop = rootView.getPaddingTop();
        int paddingEnd = rootView.getPaddingRight();
        int paddingBottom = rootView.getPaddingBottom();
        paddingStart = scaleWidth(paddingStart);
        paddingTop = scaleHeight(paddingTop);
        paddingEnd = scaleWidth(paddingEnd);
        paddingBottom = scaleHeight(paddingBottom);
        rootView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

        // Margins exist only on MarginLayoutParams, so other layout params are left as they are.
        if (rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (params != null) {
                params.leftMargin = scaleWidth(params.leftMargin);
                params.topMargin = scaleHeight(params.topMargin);
                params.rightMargin = scaleWidth(params.rightMargin);
                params.bottomMargin = scaleHeight(params.bottomMargin);
            }
        }

        if (rootView instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) rootView;
            int itemCount = vp.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                View childView = vp.getChildAt(i);
                if (childView != null) {
                    scaleViewTree(childView);
                }
            }
        }
    }

    public static int scaleWidth(int width) {
        // Values below 2, including 0, 1 and any negative value, pass through unchanged.
        if (width < 2)
            return width;

        // Integer arithmetic truncates toward zero: with screenWidth 1080 and designWidth 720, a
        // width of 101 becomes 109080 / 720 = 151.
        return width * screenWidth / designWidth;
    }

    public static int scaleHeight(int height) {
        if (height < 2)
            return height;
        return height * screenHeight / designHeight;
    }
}
