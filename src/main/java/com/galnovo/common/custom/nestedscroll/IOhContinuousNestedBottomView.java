package com.galnovo.common.custom.nestedscroll;

/**
 * The bottom area of a continuous nested scroll: the layout moves it by dy, asks how far it has
 * scrolled and how far it can scroll.
 */
public interface IOhContinuousNestedBottomView extends IOhContinuousNestedScrollCommon {

    void consumeScroll(int dy);

    void smoothScrollYBy(int dy, int duration);

    void stopScroll();

    int getContentHeight();

    int getCurrentScroll();

    int getScrollOffsetRange();
}
