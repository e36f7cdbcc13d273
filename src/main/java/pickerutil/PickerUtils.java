package pickerutil;

import android.content.Context;
import android.content.res.ColorStateList;

/** Size and colour helpers of the wheel picker. */
public class PickerUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The normal colour, and the pressed colour while the button is pressed. */
    public static ColorStateList toColorStateList(int normalColor, int pressedColor) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, normalColor});
    }
}
