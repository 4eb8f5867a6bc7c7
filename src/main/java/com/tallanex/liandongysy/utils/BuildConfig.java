package com.tallanex.liandongysy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallanex.liandongysy.app.InitApplication;

public class BuildConfig {
    /** 平台服务器地址 */
    public static String serverUrl = "http://127.0.0.1:8080/";
    /** OCR 服务地址 */
    public static String bankCardUrl = "http://127.0.0.1:8081";
    /** 客服页面 */
    public static String service_line = "http://127.0.0.1:8080/service.html";

    public static String SHORT_NAME;
    public static String thMsg;
    public static String reason;
    public static String AUTHENTICATION_STATE;
    public static String AGENT_TELEPHONE;
    public static Context HOME_CONTEXT;
    public static String provinceCode;
    public static String cityCode;
    public static String countyCode;
    public static String addressString;

    private static SharedPreferences preferences() {
        return InitApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean isBooleanPreferences(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void setBooleanPreferences(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getSharedPreferences(String key) {
        return preferences().getString(key, "");
    }

    public static void setSharedPreferences(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
