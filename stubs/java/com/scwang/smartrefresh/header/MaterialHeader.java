// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the Material-style header, a plain view that keeps its colours.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {
    private int[] colors = new int[0];

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        this.colors = colors;
        return this;
    }

    public int[] getColorSchemeColors() {
        return colors;
    }
}
