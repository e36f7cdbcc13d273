/*
 * Turns an integer into a SpannableStringBuilder that holds the number's decimal text, with each
 * digit character covered by an ImageSpan drawn from GiftIconTables.giftCountIcons, so the number
 * renders as digit images while its characters stay in the text.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.galnovo.common.CommonAppContext;

public class DigitSpanBuilder {

    /**
     * A single shared instance; buildDigitSpans never attaches it, so applying it is up to
     * callers.
     */
    public static ForegroundColorSpan digitColorSpan = new ForegroundColorSpan(0xFFFFDD00);

    /**
     * Shows every digit of the number as a gift count image.
     */
    public static SpannableStringBuilder buildDigitSpans(int count) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = String.valueOf(count);
        builder.append(text);
        // pos is the offset of ch and rises for every character, digit or not, so each span covers
        // only its own character; for 105 the spans sit at [0,1), [1,2) and [2,3), showing the
        // images for 1, 0 and 5.
        int pos = 0;
        for (char ch : text.toCharArray()) {
            String numStr = String.valueOf(ch);
            if (NumberFormatter.isDigit(numStr)) {
                int resId = GiftIconTables.giftCountIcons.get(Integer.parseInt(numStr));
                Context context = CommonAppContext.instance;
                Drawable drawable = context.getDrawable(resId);
                if (drawable != null) {
                    drawable.setBounds(0, 0, DensityUtil.dpToPx(24), DensityUtil.dpToPx(32));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    builder.setSpan(imageSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            pos++;
        }
        return builder;
    }
}
