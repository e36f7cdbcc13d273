// Stand-in for vlayout's VirtualLayoutManager (library not served, it is built on the support library):
// a vertical androidx LinearLayoutManager; the sections of a DelegateAdapter follow one another.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {
    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
