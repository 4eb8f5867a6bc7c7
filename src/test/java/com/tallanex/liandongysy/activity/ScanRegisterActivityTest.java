/*
 * Walks the QR-payment channel flow from the home screen's second tile. The test applies for both
 * channels and then lets the platform approve them in two steps. Each stage clicks the same tile
 * view again and checks a new ScanRegisterActivity. After WeChat alone is approved, the QR code
 * shown in the dialog is decoded back with ZXing to prove it carries the merchant's auth link. The
 * test then saves the image through the content resolver and checks what was written.
 */
package com.tallanex.liandongysy.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanRegisterActivityTest extends AppTestBase {

    @Test
    @Config(qualifiers = "h1000dp") // 默认屏幕太矮，首页功能区高度为 0
    public void applyThenApprovedWeChatShowsAndSavesTheQrCode() throws Exception {
        login();
        // Setting the field directly skips the certification steps, and verifyShop on the platform
        // refuses a channel unless this status is "20" or "60".
        platform.merchant(MOBILE).idVerifyStatus = "60"; // 商户认证已完成
        HomePayActivity home = Robolectric.buildActivity(HomePayActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        // The tiles are read only once the holder at position 1 exists, since reading it before
        // the RecyclerView has bound that row would give null.
        await(() -> tiles.findViewHolderForAdapterPosition(1) != null);
        View a002 = // 第二块功能区 A002 扫码认证
                tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image);
        click(a002);
        ScanRegisterActivity scan = next(home, ScanRegisterActivity.class);
        TextView wx = scan.findViewById(R.id.wx_state), ali = scan.findViewById(R.id.ali_state);
        click(scan.findViewById(R.id.wx_image));
        await(() -> "审核中".equals(wx.getText().toString()));
        click(scan.findViewById(R.id.al_image));
        await(() -> "审核中".equals(ali.getText().toString()));
        // "2" is the value verifyShop writes for a channel that has been applied for.
        assertEquals("2", platform.merchant(MOBILE).verifyStatusAli);

        // The states asserted below are WeChat authorised and Alipay still under review, so "1"
        // here approves the WeChat channel alone.
        platform.shop(MOBILE, "1");
        click(a002);
        ScanRegisterActivity again = next(home, ScanRegisterActivity.class);
        View show = again.findViewById(R.id.wx_show_pic);
        await(() -> show.getVisibility() == View.VISIBLE);
        assertEquals("已授权", ((TextView) again.findViewById(R.id.wx_state)).getText().toString());
        assertEquals("审核中", ((TextView) again.findViewById(R.id.ali_state)).getText().toString());

        click(show);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.image)).getDrawable()).getBitmap();
        // The bitmap's pixels are copied into an ARGB int array, which is the form
        // RGBLuminanceSource takes before HybridBinarizer and QRCodeReader decode the code.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The decoded text must equal wxAuthLink, the same field queryVerifyShopInfo returns to
        // the app.
        assertEquals(platform.merchant(MOBILE).wxAuthLink, text);

        ShadowContentResolver resolver = shadowOf(again.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The shadow resolver returns the base URI with "/1" appended for the first insert, so a
        // stream registered there captures the bytes the app writes for the saved image.
        resolver.registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved);
        click(dialog.findViewById(R.id.save_pic));
        assertEquals("保存成功", toast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        // A JPEG stream begins with the byte 0xFF, so this check requires non-empty image data of
        // that kind rather than just any output.
        assertTrue(saved.size() > 0 && (saved.toByteArray()[0] & 0xff) == 0xff);

        platform.shop(MOBILE, "2"); // 两个通道都已授权
        click(a002);
        ScanRegisterActivity done = next(home, ScanRegisterActivity.class);
        await(() -> done.findViewById(R.id.success_image).getVisibility() == View.VISIBLE);
        assertEquals("已授权", ((TextView) done.findViewById(R.id.wx_state)).getText().toString());
        assertEquals("已授权", ((TextView) done.findViewById(R.id.ali_state)).getText().toString());
    }
}
