/*
 * Keeps at most one global progress dialog. show first closes any dialog already open, then shows
 * a non-cancelable spinner; dismiss closes it and forgets it.
 */
package com.tallanex.liandongysy.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 网络请求时的加载框
 */
public class HProgress {
    /**
     * Static, so the Context the dialog was built with stays referenced until dismiss runs.
     */
    private static Dialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new Dialog(context, com.tallanex.liandongysy.R.style.dialog_new);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // The exception is swallowed so that the field below is still cleared and the next
                // show starts fresh.
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
