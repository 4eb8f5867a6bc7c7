/*
 * Encodes text as a UTF-8 QR code with ZXing and turns the module matrix into a black-on-white
 * ARGB bitmap.
 */
package com.tallanex.liandongysy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 生成二维码图片，边长为屏幕宽度的 2/3，margin 为四周留白（模块数）
     */
    public static Bitmap Create2DCode2(String content, Context context, int margin) throws WriterException {
        // For a 1080-pixel-wide screen this gives 1080 * 2 / 3 = 720, so a 720x720 bitmap.
        int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // Read from the matrix because the encoder can return more pixels than requested when the
        // code needs them.
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major fill: pixel (x, y) lands at index y * w + x, the layout createBitmap
                // expects.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
