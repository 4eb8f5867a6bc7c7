/*
 * Toast shortcuts, plus quitApp, which finishes every activity registered with InitApplication and
 * then the given one.
 */
package com.tallanex.liandongysy.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tallanex.liandongysy.app.InitApplication;

public class AppToast {

    public static void showLongText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showShortText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 退出应用
     */
    public static void quitApp(Activity activity) {
        InitApplication.getInstance().exit();
        // Finishes the caller too, whether or not it was registered.
        activity.finish();
    }
}
