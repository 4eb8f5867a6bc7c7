/*
 * Base class for Robolectric tests that drive the app like a user against local platform and OCR
 * test servers. Before each test both servers start on free ports and BuildConfig's addresses are
 * pointed at them; after each test, pending main-looper work runs before they stop. The helpers
 * chain together: login registers the merchant if needed, opens the guide page and types the
 * credentials. next then builds each page the previous one starts, and await polls the main looper
 * while background requests finish.
 */
package com.tallanex.liandongysy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import com.tallanex.liandongysy.activity.GuideActivity;
import com.tallanex.liandongysy.activity.HomeActivity;
import com.tallanex.liandongysy.activity.LoginActivity;
import com.tallanex.liandongysy.utils.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.ocr.OcrServer;
import stubs.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类：在本机空闲端口启动平台与 OCR 替身，并把 App 的服务地址指向它们；提供像用户一样操作页面的小工具
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * These are the credentials that login registers with the platform and types into the login
     * page.
     */
    protected static final String MOBILE = "13800138000";
    protected static final String PASSWORD = "abc123";
    protected PlatformServer platform;
    protected OcrServer ocr;

    @Before
    public void startStandIns() throws Exception {
        // Port 0 lets each server pick a free port, which is read back through port().
        platform = PlatformServer.start(0);
        ocr = OcrServer.start(0);
        BuildConfig.serverUrl = "http://127.0.0.1:" + platform.port() + "/";
        BuildConfig.bankCardUrl = "http://127.0.0.1:" + ocr.port();
        // The service page follows the platform address, so the same test server serves it.
        BuildConfig.service_line = BuildConfig.serverUrl + "service.html";
        // 首页申请的权限已授予，系统授权页不混入启动的页面
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopStandIns() {
        // Queued main-thread callbacks run first, so they finish before the servers go away.
        idle();
        platform.stop();
        ocr.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等待后台请求完成：反复处理主线程消息直到条件成立 */
    protected static void await(BooleanSupplier done) {
        // Up to 400 rounds with 25 ms sleeps gives background work about 10 seconds before the
        // test fails.
        for (int i = 0; i < 400; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(TextView view, String text) {
        view.setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 等待页面启动下一个页面，检查其类型后把它建起来 */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // next waits without consuming the intent, then takes it and checks that its target class
        // equals cls. setup then creates, starts and resumes the page with that intent.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 系统“下载”交出的测试图片 ocr/image（新版的文档 id 为 raw:文件路径） */
    protected static Uri downloads(String image) {
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "com.android.providers.downloads.documents";
        // Registering a documents provider for the downloads authority makes
        // DocumentsContract.isDocumentUri accept the Uri.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        File file = new File("src/test/resources/ocr/" + image).getAbsoluteFile();
        // The raw: id carries the absolute file path, which ImageUtil.getPicPathFromUri returns
        // directly.
        return DocumentsContract.buildDocumentUri(info.providerInfo.authority, "raw:" + file);
    }

    /** 云相册交给页面的图片：它的内容提供者没有文件路径一列 */
    protected static Uri cloudPhoto(Activity page) {
        Uri uri = Uri.parse("content://com.example.cloudgallery/photos/1");
        RoboCursor cursor = new RoboCursor();
        // Only the display-name column exists, so a query for the file path column finds none.
        cursor.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"card.jpg"}});
        shadowOf(page.getContentResolver()).setCursor(uri, cursor);
        return uri;
    }

    /** 从启动页进入登录页（非首次启动） */
    protected static LoginActivity openLogin() {
        // With is_first set to false, the guide page must go straight to login, or next fails.
        BuildConfig.setBooleanPreferences("is_first", false);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        return next(guide, LoginActivity.class);
    }

    /** 注册商户后从启动页登录，返回首页 */
    protected HomeActivity login() {
        // The merchant is added only if the platform does not have it yet.
        if (platform.merchant(MOBILE) == null) {
            platform.addMerchant(MOBILE, PASSWORD);
        }
        LoginActivity login = openLogin();
        type(login.findViewById(R.id.phone_edit), MOBILE);
        type(login.findViewById(R.id.password_edit), PASSWORD);
        click(login.findViewById(R.id.login_text));
        return next(login, HomeActivity.class);
    }
}
