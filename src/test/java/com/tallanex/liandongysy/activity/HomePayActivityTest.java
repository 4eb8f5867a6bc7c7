/*
 * Tests the home pay tab against the platform stub. It covers the greeting with a masked name, the
 * hidden or shown turnover and trade count, rotating news, banners and tiles, and the update
 * prompt. Pages are built with the HomeActivityTest helpers and read after settle, because their
 * figures come from requests. page keeps the controller so a test can pause, resume or destroy the
 * tab to make it reload or stop. The news test edits the platform seed between reloads to show the
 * ticker stopping, restarting and ending with the page.
 */
package com.tallanex.liandongysy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;

import stubs.platform.Merchant;

import static com.tallanex.liandongysy.activity.HomeActivityTest.outcome;
import static com.tallanex.liandongysy.activity.HomeActivityTest.settle;
import static com.tallanex.liandongysy.activity.HomeActivityTest.tab;
import static com.tallanex.liandongysy.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页：问候、交易额/笔数与眼睛开关、公告滚动、图块与横幅；新版本提示与下载安装
 */
@Config(qualifiers = "w360dp-h800dp")
public class HomePayActivityTest extends AppTestBase {

    @Test
    public void homePageShowsTheMerchantsFigures() {
        HomeActivityTest.setState(platform.addMerchant(MOBILE, PASSWORD), "60");
        // Trades of 12.5 and 30 give the expected total 42.50 and count 2.
        platform.trade(MOBILE, new BigDecimal("12.5"), "刷卡");
        platform.trade(MOBILE, new BigDecimal("30"), "刷卡");
        HomePayActivity page = tab(login(), "tab1", HomePayActivity.class);
        settle();
        View root = page.getWindow().getDecorView();
        // The real name 张小明 set by setState shows with its second character masked.
        assertEquals("张*明，欢迎您！", text(root, R.id.user_name));
        assertEquals("***", text(root, R.id.money));
        // One tap shows both figures and a second tap hides them again; only the count is checked
        // once hidden.
        click(root.findViewById(R.id.eye_image));
        assertEquals("42.50", text(root, R.id.money));
        assertEquals("2", text(root, R.id.number));
        click(root.findViewById(R.id.eye_image));
        assertEquals("***", text(root, R.id.number));

        // 公告每 3 秒换一条（Robolectric 下 TextSwitcher 总把新文字写进第二个子视图）
        TextView news = (TextView) ((TextSwitcher) page.findViewById(R.id.text_switcher)).getChildAt(1);
        assertEquals("联动云收银新版上线，支持微信、支付宝收款", news.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("完成信用卡认证可享特惠费率", news.getText().toString());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());

        RecyclerView tiles = page.findViewById(R.id.recyclerView);
        assertEquals(4, tiles.getAdapter().getItemCount());
        // 尚无认证的信用卡：A003 去认证
        assertEquals("CreditCardAuthentication", outcome(page, tiles.getChildAt(2).findViewById(R.id.image)));
        // This merchant is in state 60, so setState gave it a terminal serial, and the my-terminal
        // entry opens MyTerminal.
        assertEquals("MyTerminal", outcome(page, page.findViewById(R.id.my_terminal_layout)));
    }

    /** 首页标签页，请求完成后返回其控制器 */
    private static ActivityController<HomePayActivity> page(HomeActivity home) {
        // Builds the tab and settles once, so callers get a page that has already loaded.
        ActivityController<HomePayActivity> c = HomeActivityTest.tabController(home, "tab1", HomePayActivity.class);
        settle();
        return c;
    }

    @Test
    public void greetingMasksOnlyTheSecondCharacterAndTilesMayLackAnImage() {
        Merchant m = HomeActivityTest.setState(platform.addMerchant(MOBILE, PASSWORD), "60");
        // Replacing the name with 张明明 still masks only the middle character, showing the mask goes
        // by position rather than by repeated characters.
        m.identity.addProperty("realName", "张明明");
        // With imageUrl removed from the fourth seeded tile, all four tiles must still render.
        platform.seed.getAsJsonArray("tiles").get(3).getAsJsonObject().remove("imageUrl");
        ActivityController<HomePayActivity> c = page(login());
        View root = c.get().getWindow().getDecorView();
        assertEquals("张*明，欢迎您！", text(root, R.id.user_name));
        assertEquals(4, ((RecyclerView) root.findViewById(R.id.recyclerView)).getChildCount());
        // A one-character name has no second character to mask and shows unchanged after pause,
        // resume and settle reload the greeting.
        m.identity.addProperty("realName", "王");
        c.pause().resume();
        settle();
        assertEquals("王，欢迎您！", text(root, R.id.user_name));
    }

    @Test
    public void newsTickerStopsWithoutNewsRestartsWithItAndEndsWithThePage() {
        ActivityController<HomePayActivity> c = page(login());
        TextView news = (TextView) ((TextSwitcher) c.get().findViewById(R.id.text_switcher)).getChildAt(1);
        assertEquals("联动云收银新版上线，支持微信、支付宝收款", news.getText().toString());
        // With news removed from the seed and the page reloaded, the ticker stays on its current
        // item even after three seconds.
        JsonElement all = platform.seed.remove("news");
        c.pause().resume();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("联动云收银新版上线，支持微信、支付宝收款", news.getText().toString());
        // With the news restored and the page reloaded, the second item shows within settle's
        // short idle, without waiting three seconds.
        platform.seed.add("news", all);
        c.pause().resume();
        settle();
        assertEquals("完成信用卡认证可享特惠费率", news.getText().toString());
        // Once the page is destroyed, three more seconds change nothing, so the ticker stops with
        // the page.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("完成信用卡认证可享特惠费率", news.getText().toString());
    }

    @Test
    public void newerVersionOffersTheUpdateAndInstallsIt() {
        HomeActivity home = login();
        tab(home, "tab1", HomePayActivity.class);
        settle();
        // With no newer version on the platform, no update dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Publishes version 2 with notes; the message must read "from 1.0.0 to 2" with the notes
        // on the next line.
        platform.version("2", "0", "修复若干问题");
        HomePayActivity page = tab(home, "tab1", HomePayActivity.class);
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本1.0.0升级为2\n修复若干问题", shadowOf(dialog).getMessage().toString());
        assertEquals("稍候再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Earlier starts are cleared so the next started intent is the installer.
        shadowOf(page).clearNextStartedActivities();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // settle waits for the download; afterwards liandongysy.apk must be non-empty in the
        // external cache and an intent with the APK MIME type must be started.
        settle();
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(page.getExternalCacheDir(), "liandongysy.apk").length() > 0);
    }
}
