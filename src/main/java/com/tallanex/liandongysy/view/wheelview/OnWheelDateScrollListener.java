/*
 * Callbacks that WheelDataView fires once when a drag or fling begins and once after the wheel has
 * snapped onto an item.
 */
package com.tallanex.liandongysy.view.wheelview;

/**
 * 滚轮开始/停止滚动的监听
 */
public interface OnWheelDateScrollListener {
    void onScrollingStarted(WheelDataView wheel);

    void onScrollingFinished(WheelDataView wheel);
}
