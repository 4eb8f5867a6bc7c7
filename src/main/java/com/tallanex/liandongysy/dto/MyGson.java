/*
 * Holds one shared Gson instance for converting reply text into the requested class.
 */
package com.tallanex.liandongysy.dto;

import android.content.Context;

import com.google.gson.Gson;

public class MyGson {
    private static final Gson gson = new Gson();

    /**
     * 解析平台返回的 JSON，格式不对时返回 null
     */
    public static <T> T fromJson(Context context, String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            // Gson also returns null for empty text, so callers see null for empty, null and
            // malformed input alike.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
