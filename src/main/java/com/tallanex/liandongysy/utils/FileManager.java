/*
 * Resolves an images subfolder under the external cache, and falls back to the internal cache when
 * getExternalCacheDir returns null.
 */
package com.tallanex.liandongysy.utils;

import android.content.Context;

import java.io.File;

public class FileManager {

    /**
     * 图片缓存目录（不存在则创建），以路径分隔符结尾
     */
    public static String getImageCacheDirPath(Context context) {
        File root = context.getExternalCacheDir();
        File dir = new File(root != null ? root : context.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
