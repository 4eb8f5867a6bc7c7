/*
 * Serializes request parameters to JSON and adds an uppercase MD5 sign computed over the same
 * entries plus the shared key.
 */
package com.tallanex.liandongysy.utils;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.Map;

public class RequestDataUtil {
    /** 与平台约定的签名密钥 */
    public static final String SIGN_KEY = "ldysy-app-2019";

    /**
     * 把请求参数转成带签名的 JSON 串。签名为 MD5(k1=v1&k2=v2&...&key=密钥)，按参数放入的顺序拼接（空值不参与），
     * 调用方须按参数名升序放入。
     */
    public static String map2string(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // The true flag keeps insertion order, so the JSON field order matches the signed string.
        JSONObject json = new JSONObject(true);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            json.put(entry.getKey(), entry.getValue());
        }
        sb.append("key=").append(SIGN_KEY);
        // E.g. {a=1, b=null, c=2} signs a=1&c=2&key= followed by the key, and b appears in neither
        // the sign nor the JSON.
        json.put("sign", DigestUtils.md5Hex(sb.toString()).toUpperCase());
        return json.toJSONString();
    }
}
