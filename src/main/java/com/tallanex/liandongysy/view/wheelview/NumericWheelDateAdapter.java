/*
 * Supplies a wheel's items as the consecutive integers minValue..maxValue. Each item is shown
 * through an optional format string with the label appended.
 */
package com.tallanex.liandongysy.view.wheelview;

import android.content.Context;

/**
 * 数字滚轮的数据：min..max，可带格式（如 "%02d"）和单位
 */
public class NumericWheelDateAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelDateAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelDateAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public int getItemsCount() {
        // For example, 1..12 gives 12. If maxValue is less than minValue, the count is zero or
        // negative.
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        int value = minValue + index;
        // For example, min 1, format "%02d", label "月" and index 2 give value 3, shown as "03月".
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
