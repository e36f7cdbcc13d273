/*
 * Sets TextView typefaces from bundled font assets: a DIN face, or a weight-dependent face chosen
 * by the device language. Every call loads a fresh Typeface from the asset file; nothing is cached
 * here.
 */
package app.common;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import app.enums.PaintEnums;
import com.galnovo.common.CommonAppContext;

public class FontUtils {

    /**
     * A null view returns before the asset is loaded.
     */
    public static void applyDinTypeface(TextView view) {
        if (view == null) return;
        Typeface din = Typeface.createFromAsset(
                CommonAppContext.instance.getAssets(),
                "fonts/DIN-Alternate.ttf"
        );
        view.setTypeface(din);
    }

    public static void applyFontForWeight(TextView view, int weight) {
        // The Devanagari fonts are used only when the language code is Indonesian ("in" or "id"). view must be
        // non-null here.
        String language = CommonAppContext.instance.getResources().getConfiguration()
                .locale.getLanguage();
        // Java can report Indonesian as the legacy code "in" as well as "id", so both are checked.
        boolean isIndonesian = "in".equals(language) || "id".equals(language);

        String assetPath = "";
        // 0: 常规, 1: 中等, 2: 粗体
        switch (PaintEnums.toIndex(weight)) {
            case 2:
                assetPath = isIndonesian ? "fonts/NotoSansDevanagari-CondensedBold.ttf" : "fonts/Roboto-Bold.ttf";
                break;
            case 1:
                assetPath = isIndonesian ? "fonts/NotoSansDevanagari-CondensedMedium.ttf" : "fonts/Roboto-Medium.ttf";
                break;
            case 0:
                assetPath = isIndonesian ? "fonts/NotoSansDevanagari-Condensed.ttf" : "fonts/Roboto-Regular.ttf";
                break;
        }
        if (!TextUtils.isEmpty(assetPath)) {
            view.setTypeface(Typeface.createFromAsset(CommonAppContext.instance.getAssets(), assetPath));
        }
    }
}
