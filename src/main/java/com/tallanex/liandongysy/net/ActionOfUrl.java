/*
 * Builds request addresses by appending the path straight onto BuildConfig.serverUrl, with no
 * separator added.
 */
package com.tallanex.liandongysy.net;

import com.tallanex.liandongysy.utils.BuildConfig;

public class ActionOfUrl {

    public enum JsonAction {
        /** 平台接口 */
        POST_URL
    }

    public static String getURL(JsonAction action, String path) {
        return BuildConfig.serverUrl + path;
    }
}
