/*
 * Tests terminal binding from the home screen. A merchant prepared with a real name and status
 * "20" logs in, and the terminal entry opens the binding page with name and phone already filled.
 * A typed serial binds and moves status to "60", after which the same entry opens the terminal
 * details page. A QR code drawn into a preview frame fills the serial field, and unknown or taken
 * serials are refused without any status change.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.platform.Merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 绑定终端（手输或扫码 SN）、绑定后首页进入我的终端，以及未知/已被绑定 SN 的拒绝
 */
public class BindTerminalActivityTest extends AppTestBase {
    private static final String NAME = "张三";
    /**
     * Home controller kept by openBind, so a test can pause and resume the same home screen after
     * binding.
     */
    private ActivityController<HomePayActivity> home;

    /** 商户经审核到 "20" 后登录，首页的终端入口打开绑定页 */
    private BindTerminalActivity openBind() {
        Merchant m = platform.addMerchant(MOBILE, PASSWORD);
        m.identity = new JsonObject();
        m.identity.addProperty("realName", NAME);
        m.idVerifyStatus = "20";
        m.bankVerifyStatus = "1";
        login();
        home = Robolectric.buildActivity(HomePayActivity.class).setup();
        // Waits until the home screen's phoneNumber field, read by reflection, is set before
        // clicking the terminal entry.
        await(() -> ReflectionHelpers.getField(home.get(), "phoneNumber") != null);
        click(home.get().findViewById(R.id.my_terminal_layout));
        return next(home.get(), BindTerminalActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void submit(BindTerminalActivity bind, String sn) {
        type(bind.findViewById(R.id.sn_edit), sn);
        click(bind.findViewById(R.id.submit));
    }

    @Test
    public void typedSnBindsAndHomeThenOpensMyTerminal() {
        BindTerminalActivity bind = openBind();
        assertEquals(NAME, text(bind, R.id.name_edit));
        assertEquals(MOBILE, text(bind, R.id.phone_edit));
        submit(bind, "LD20190001");
        await(bind::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("60", platform.merchant(MOBILE).idVerifyStatus);

        // Pauses and resumes home, then waits for its state field to read "1" before clicking the
        // same entry, which now opens the terminal page.
        home.pause().resume();
        await(() -> "1".equals(ReflectionHelpers.getField(home.get(), "state")));
        click(home.get().findViewById(R.id.my_terminal_layout));
        MyTerminalActivity my = next(home.get(), MyTerminalActivity.class);
        await(() -> "LD20190001".equals(text(my, R.id.sn_text)));
        assertEquals(NAME, text(my, R.id.name_text));
        assertEquals(MOBILE, text(my, R.id.phone_text));
    }

    @Test
    public void scannedQrCodeFillsTheSn() throws Exception {
        BindTerminalActivity bind = openBind();
        click(bind.findViewById(R.id.scan));
        CaptureActivity capture = next(bind, CaptureActivity.class);
        // 预览帧 640x480（NV21）：亮度平面上画 SN 的二维码
        BitMatrix qr = new QRCodeWriter().encode("LD20190003", BarcodeFormat.QR_CODE, 480, 480);
        // NV21 holds a full-size luminance plane followed by half as many chroma bytes:
        // 640*480*3/2 = 460800 bytes. Only the first 307200 luminance bytes are written.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < 640 * 480; i++) {
            // Pixel i sits at column i % 640 and row i / 640. Columns 0 to 479 take the 480x480 QR
            // matrix, with set modules black (0) and everything else white (255). For example, i =
            // 641 is column 1, row 1.
            frame[i] = (byte) (i % 640 < 480 && qr.get(i % 640, i / 640) ? 0 : 255);
        }
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding happens inside the preview callback, so the capture page is already finishing
        // when that callback returns.
        assertTrue(capture.isFinishing());

        // Passes the capture page's result code and intent to the binding page, which copies the
        // decoded text into the serial field.
        shadowOf(bind).receiveResult(new Intent(bind, CaptureActivity.class),
                shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("LD20190003", text(bind, R.id.sn_edit));
    }

    @Test
    public void unknownOrBoundSnIsRefused() {
        // A second merchant already holds LD20190002, which makes that serial taken.
        platform.addMerchant("13900139000", PASSWORD).sn = "LD20190002";
        BindTerminalActivity bind = openBind();
        submit(bind, "LD20199999");
        await(() -> "终端不存在".equals(toast()));
        submit(bind, "LD20190002");
        await(() -> "该终端已被其他商户绑定".equals(toast()));
        assertFalse(bind.isFinishing());
        // Neither refused serial was bound, so status stays at "20".
        assertEquals("20", platform.merchant(MOBILE).idVerifyStatus);
    }
}
