/*
 * Shows a dialog saying the login has timed out, which cannot be dismissed with Back or an outside
 * tap; its only button closes it and starts LoginActivity in a fresh task.
 */
package com.tallanex.liandongysy.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tallanex.liandongysy.activity.LoginActivity;

/**
 * 登录超时（E10004）提示，确认后回到登录页
 */
public class TimeOutQuit {
    private Context context;

    public TimeOutQuit(Context context) {
        this.context = context;
    }

    public void showQuitDialog() {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已超时，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // CLEAR_TASK only works together with NEW_TASK. Together they drop every
                        // activity in the task before LoginActivity starts, so Back cannot return
                        // to screens that relied on the expired login.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
