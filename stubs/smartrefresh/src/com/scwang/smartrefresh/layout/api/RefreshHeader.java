/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves:
 * marker for a refresh header (a View shown above the content while pulling).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
