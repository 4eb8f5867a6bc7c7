/*
 * Eagerly created singleton that holds one Context, replaced on each setContext call.
 */
package com.tallanex.liandongysy.utils;

import android.content.Context;

/**
 * 界面工具单例，记录当前页面
 */
public class DRUiUtility {
    private static final DRUiUtility instance = new DRUiUtility();
    /**
     * Held strongly, so the stored context stays reachable until it is replaced.
     */
    private Context context;

    public static DRUiUtility getUiUtilityInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
