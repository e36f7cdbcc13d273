// Stand-in for vlayout's LinearLayoutHelper (library not served): a section laid out as a vertical list
// with dividerHeight pixels between rows (applied by VirtualLayoutManager's item decoration).
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
    private int dividerHeight;

    public LinearLayoutHelper() {
    }

    public LinearLayoutHelper(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }
}
