/*
 * Static image helpers for camera and gallery pictures with no shared state. They rotate camera
 * frames upright, resolve a picture Uri to a file path, and decode a downscaled bitmap from a
 * path.
 */
package com.tallanex.liandongysy.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ImageUtil {

    /**
     * 相机原图为横向，后置摄像头顺时针转 90 度，前置转 270 度
     */
    public static Bitmap changeRoate(Bitmap bitmap, boolean isFrontCamera) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(isFrontCamera ? 270 : 90);
        // The filter flag smooths the rotated pixels. When createBitmap returns a new bitmap, the
        // source is recycled, so callers must not use the bitmap they passed in afterwards.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 取 Uri 对应的文件路径
     */
    public static String getPicPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file: Uri already carries the path.
            return uri.getPath();
        }
        String selection = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form type:id, for example image:42, so the part
                // after the colon selects row 42 of the external images table.
                selection = MediaStore.Images.Media._ID + "=" + docId.split(":")[1];
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // 新版“下载”的文档 id 为 raw:文件路径 或 msf:媒体库 id，旧版为数字
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                } else if (docId.startsWith("msf:")) {
                    selection = MediaStore.Images.Media._ID + "=" + docId.substring(4);
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // An older numeric id is appended to the public downloads Uri; an id that is
                    // not numeric makes Long.valueOf throw.
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                }
            } else {
                // Documents from any other provider are not resolved.
                return null;
            }
        }
        String path = null;
        // A content Uri that is not a document is queried directly with no selection. Null is
        // returned when there is no cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 按不超过 width x height 的尺寸采样读取本地图片（ext 为图片格式，如 "jpg"）
     */
    public static Bitmap getLocalThumbImg(String path, int width, int height, String ext) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        // This first pass fills only the dimensions into op, without allocating pixels.
        BitmapFactory.decodeFile(path, op);
        int sample = 1;
        // The sample doubles while halving again would still reach the limit on either side. For
        // 4000x3000 into 1000x1000: at 1, 2000 is at least 1000; at 2, 1000 is at least 1000; at
        // 4, 500 and 375 are both below. The loop stops at 4, giving 1000x750.
        while (op.outWidth / (sample * 2) >= width || op.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        op.inJustDecodeBounds = false;
        op.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, op);
    }
}
