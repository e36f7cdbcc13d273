package com.galnovo.common.custom.nestedscroll;

import android.os.Bundle;
import android.view.View;

/**
 * A part of a continuous nested scroll (top area or bottom area): it keeps and restores its scroll
 * position and reports its scrolling to the layout through a notifier.
 */
public interface IOhContinuousNestedScrollCommon {

    void saveScrollInfo(Bundle bundle);

    void restoreScrollInfo(Bundle bundle);

    void injectScrollNotifier(OnScrollNotifier notifier);

    interface OnScrollNotifier {
        /** The inner scroll moved: offset within range. */
        void onScrolled(int innerOffset, int innerRange);

        void onScrollStateChange(View view, int newScrollState);
    }
}
