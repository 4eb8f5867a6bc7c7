/*
 * Downloads an installer from the first URL into the app cache as liandongysy.apk on a background
 * thread, then opens the system package installer on it. If nothing was downloaded it shows a
 * toast instead. The file is returned only after an HTTP 200 response and a complete copy; any
 * other outcome yields null, which onPostExecute treats as failure.
 */
package com.tallanex.liandongysy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并打开系统安装界面
 */
public class DownloadInstall extends AsyncTask<String, Void, File> {
    private Context context;

    public DownloadInstall(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... urls) {
        File dir = context.getExternalCacheDir();
        // Internal cache is used when external cache is unavailable. The fixed name means each
        // download overwrites the previous one.
        File apk = new File(dir != null ? dir : context.getCacheDir(), "liandongysy.apk");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // A status other than 200 returns null before the output file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            // The partly written file is deleted so a failed download is not left in the cache.
            apk.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk == null) {
            AppToast.showLongText(context, "下载失败，请稍后重试");
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, "com.tallanex.liandongysy.fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from a context that is not an activity, and the read
        // grant lets it open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
