/*
 * Reads this package's PackageInfo: the version name through the application instance, the version
 * code through the context given to the constructor.
 */
package com.tallanex.liandongysy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tallanex.liandongysy.app.InitApplication;

/**
 * 应用版本信息
 */
public class ConfigManager {
    private Context context;

    public ConfigManager(Context context) {
        this.context = context;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields null, which the getters turn into an empty name or a code
            // of 0.
            return null;
        }
    }

    public static String getVersionName() {
        // Depends on InitApplication.onCreate having run, since getInstance() is null before that.
        PackageInfo info = packageInfo(InitApplication.getInstance());
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }
}
