// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): marks the child view that is the pull-to-refresh header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
