package com.galnovo.common.custom.nestedscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A bottom area made of a header (which stays visible getHeaderStickyHeight() pixels high) over a
 * content view; subclasses create both. They are created while the layout is constructed.
 */
public abstract class OhContinuousNestedBottomDelegateLayout extends LinearLayout {

    private final View headerView;
    private final View contentView;

    public OhContinuousNestedBottomDelegateLayout(Context context) {
        this(context, null, 0);
    }

    public OhContinuousNestedBottomDelegateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OhContinuousNestedBottomDelegateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        headerView = onCreateHeaderView();
        contentView = onCreateContentView();
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public abstract View onCreateHeaderView();

    public abstract View onCreateContentView();

    public int getHeaderStickyHeight() {
        return 0;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getContentView() {
        return contentView;
    }
}
