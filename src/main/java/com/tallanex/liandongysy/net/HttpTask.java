/*
 * Sends JSON bodies by POST and returns the reply text, posting failures and server error messages
 * to the page handler. The session cookie from any 200 reply is kept in a static field, so every
 * later connection from any instance carries it. A non-200 status yields null.
 */
package com.tallanex.liandongysy.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.BaseDTO;
import com.tallanex.liandongysy.dto.MyGson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 平台接口请求：POST 签名后的 JSON，带上会话；平台返回的错误码以 ui_show_text 通知页面
 */
public class HttpTask {
    /** 登录后平台下发的会话 Cookie */
    private static String sessionCookie;
    private Handler handler;

    public HttpTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * params is written verbatim as UTF-8, so it must already be the complete JSON body.
     */
    public String getRequestByPOST(ActionOfUrl.JsonAction action, String actionPath, String params, Context context) throws Exception {
        HttpURLConnection conn = open(ActionOfUrl.getURL(action, actionPath), "application/json;charset=UTF-8");
        // getOutputStream connects, so every header must be set in open() before this call.
        OutputStream out = conn.getOutputStream();
        out.write(params.getBytes("UTF-8"));
        out.close();
        return readResult(conn, context);
    }

    /**
     * The connect timeout is 15 s and the read timeout 30 s; a stored cookie is attached to each
     * connection.
     */
    static HttpURLConnection open(String url, String contentType) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        if (sessionCookie != null) {
            conn.setRequestProperty("Cookie", sessionCookie);
        }
        return conn;
    }

    /**
     * 读取应答；非 000000/000001 的应答把提示（会话过期时为 E10004）发给页面
     */
    String readResult(HttpURLConnection conn, Context context) throws Exception {
        int status = conn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            showText("网络异常(" + status + ")，请稍后重试");
            return null;
        }
        String cookie = conn.getHeaderField("Set-Cookie");
        if (cookie != null) {
            // Keeps only the part before the first semicolon, e.g. a header of SID=abc; Path=/
            // stores SID=abc.
            sessionCookie = cookie.split(";")[0];
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        in.close();
        String result = bos.toString("UTF-8");
        // Parsed only for code and msg, and the full text is still returned for the caller to
        // parse into its own DTO.
        BaseDTO dto = MyGson.fromJson(context, result, BaseDTO.class);
        if (dto != null && dto.getCode() != null
                && !"000000".equals(dto.getCode()) && !"000001".equals(dto.getCode())) {
            // For E10004 the code itself is sent instead of msg, so the page can tell that case
            // apart; a null msg becomes the text null.
            showText("E10004".equals(dto.getCode()) ? "E10004" : String.valueOf(dto.getMsg()));
        }
        return result;
    }

    void showText(String text) {
        if (handler != null) {
            Message msg = handler.obtainMessage(R.id.ui_show_text, text);
            handler.sendMessage(msg);
        }
    }
}
