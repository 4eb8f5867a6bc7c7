/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves:
 * the refresh layout as seen by listeners and header creators.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void setPrimaryColorsId(int... colorResIds);
}
