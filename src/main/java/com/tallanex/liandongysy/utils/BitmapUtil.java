/*
 * Image file helpers: a size lookup that throws for missing files, and a decode with subsampling
 * that rewrites the image as JPEG.
 */
package com.tallanex.liandongysy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * 文件大小（字节）
     */
    public static long getFileSize(File file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    /**
     * 按采样率压缩图片，写入 dst，返回 dst 路径
     */
    public static String samplingRateCompress(String srcPath, File dst, int sample) throws IOException {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // A sample of 2 halves width and height, e.g. 4000x3000 decodes to 2000x1500; values below
        // 1 act as 1.
        op.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, op);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + srcPath);
        }
        FileOutputStream out = new FileOutputStream(dst);
        try {
            // Quality 100 keeps JPEG loss minimal, so the size drop comes from the sampling step.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return dst.getAbsolutePath();
    }
}
