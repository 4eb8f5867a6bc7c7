/*
 * Sends bank-card OCR requests to the OCR address held in BuildConfig using Apache HttpClient. ocr
 * Base64-encodes the image into a JSON body together with the configure string and adds the
 * APPCODE authorization header. It then posts the body through doPost, which builds the URL from
 * the host, the path and the query map. The response body is read in full before the status is
 * checked.
 */
package com.tallanex.liandongysy.utils;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.http.HttpStatus;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 阿里云 API 市场接口请求
 */
public class HttpUtils {

    /**
     * A POST is sent with each header added; headers must not be null because they are iterated. A
     * null or empty body sends no entity, and each call creates a new DefaultHttpClient.
     */
    public static HttpResponse doPost(String host, String path, String method, Map<String, String> headers,
                                      Map<String, String> querys, String body) throws Exception {
        HttpPost request = new HttpPost(buildUrl(host, path, querys));
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.addHeader(e.getKey(), e.getValue());
        }
        if (body != null && body.length() > 0) {
            request.setEntity(new StringEntity(body, "UTF-8"));
        }
        return new DefaultHttpClient().execute(request);
    }

    /**
     * 阿里云 OCR 识别：图片与识别配置 POST 到 BuildConfig.bankCardUrl 下的 path，识别成功返回应答 JSON，否则返回 null
     */
    public static String ocr(String path, String configure, byte[] image) throws Exception {
        JSONObject request = new JSONObject();
        // Base64 keeps the binary image valid inside the JSON string.
        request.put("image", new String(Base64.encodeBase64(image)));
        request.put("configure", configure);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "APPCODE " + "YOUR_APPCODE");
        HttpResponse response = doPost(BuildConfig.bankCardUrl, path, "POST", headers, new HashMap<String, String>(), request.toString());
        String body = EntityUtils.toString(response.getEntity(), "UTF-8"); // 读完应答，连接才会交还
        // Any status other than 200 returns null and the body read above is discarded.
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? body : null;
    }

    private static String buildUrl(String host, String path, Map<String, String> querys) throws Exception {
        // No separator is added between host and path, so the host must end exactly where the path
        // begins.
        StringBuilder sb = new StringBuilder(host);
        if (path != null) {
            sb.append(path);
        }
        if (querys != null && !querys.isEmpty()) {
            // The first pair follows ? and later ones follow &, with keys and values URL-encoded
            // as UTF-8. For a map iterating a=1 then b=null, the result is host+path?a=1&b.
            char sep = '?';
            for (Map.Entry<String, String> e : querys.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8"));
                if (e.getValue() != null) {
                    sb.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                sep = '&';
            }
        }
        return sb.toString();
    }
}
