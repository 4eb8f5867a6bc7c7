/*
 * Uploads local image files as one multipart/form-data POST on a background thread and passes the
 * response text to the subclass. The handler gets ui_show_dialog before the work starts and
 * ui_dismiss_dialog after it ends, and only then does handleResult run on the main thread. Each
 * map becomes one part under the same field name, labelled image/jpeg, with its name used as the
 * filename and its path read from disk.
 */
package com.tallanex.liandongysy.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.tallanex.liandongysy.R;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * 图片上传（multipart/form-data），每个 Map 的 path 为本地文件，name 为上传文件名
 */
public abstract class HttpMultipartPost extends AsyncTask<String, Integer, String> {
    private static final String BOUNDARY = "----LdysyFormBoundary";
    private Context context;
    private List<Map<String, String>> files;
    private String url;
    private String fileField;
    private Handler handler;

    public HttpMultipartPost(Context context, List<Map<String, String>> files, String url, String fileField, Handler handler) {
        this.context = context;
        this.files = files;
        this.url = url;
        this.fileField = fileField;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        handler.sendEmptyMessage(R.id.ui_show_dialog);
    }

    @Override
    protected String doInBackground(String... params) {
        HttpTask task = new HttpTask(handler);
        try {
            // The boundary in this header must match the one written before each part and in the
            // closing line, or the server cannot split the parts.
            HttpURLConnection conn = HttpTask.open(url, "multipart/form-data; boundary=" + BOUNDARY);
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                for (Map<String, String> file : files) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField
                            + "\"; filename=\"" + file.get("name") + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                    // The file is copied in 4096-byte chunks, so a large image is never held in
                    // memory whole. A missing path throws, and the whole upload then returns null.
                    try (InputStream in = new FileInputStream(file.get("path"))) {
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                // Closing the stream after the final delimiter completes the request body before
                // the response is read.
                out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            }
            return task.readResult(conn, context);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from opening the connection to reading a file, reaches handleResult as
            // null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed whether the upload produced a result or null.
        handler.sendEmptyMessage(R.id.ui_dismiss_dialog);
        handleResult(result);
    }

    protected abstract void handleResult(String resultStr);
}
