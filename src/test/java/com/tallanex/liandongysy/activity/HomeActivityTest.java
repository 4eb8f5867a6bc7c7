/*
 * Tests the home activity and provides helpers used by the other page tests. setState puts a
 * merchant into an authentication state, and tab and tabController build a tab's page from the
 * TabHost intent. settle waits for queued AsyncTask work and lets the main looper deliver the
 * results. outcome reduces a click to the short name of the page opened or to the toast shown. The
 * tests check the login notice dialog and walk each state through the home tiles and the settings
 * entries against a table of expected results.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.view.CommentTipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import stubs.platform.Merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页：登录公告；图块与“我的”各入口按商户认证状态的去向
 */
@Config(qualifiers = "w360dp-h800dp")
public class HomeActivityTest extends AppTestBase {

    /** 后台把商户置于某认证状态（实名张小明，60 已绑终端；null 为无状态） */
    static Merchant setState(Merchant m, String state) {
        m.idVerifyStatus = state;
        // Bank verification is "1" only for states 20 and 60; every other state, null included,
        // gets "0".
        m.bankVerifyStatus = "20".equals(state) || "60".equals(state) ? "1" : "0";
        // Only state 60 gets a terminal serial; all other states clear it to null.
        m.sn = "60".equals(state) ? "LD20190001" : null;
        // Each call replaces the identity with a new object, so a test that changes realName must
        // do so after calling setState.
        m.identity = new JsonObject();
        m.identity.addProperty("realName", "张小明");
        return m;
    }

    static <T extends Activity> T tab(HomeActivity home, String tag, Class<T> cls) {
        return tabController(home, tag, cls).get();
    }

    /** 标签页的控制器，可暂停、恢复与销毁 */
    static <T extends Activity> ActivityController<T> tabController(HomeActivity home, String tag, Class<T> cls) {
        // The spec is found by its tag, so the tag must be one the home TabHost registered, such
        // as tab1 or tab3 used here.
        TabHost.TabSpec spec = shadowOf((TabHost) home.findViewById(R.id.tabhost)).getSpecByTag(tag);
        // Builds a new activity from the tab's content intent, so each call gives a fresh page
        // that loads again, not the instance the TabHost holds.
        return Robolectric.buildActivity(cls, shadowOf(spec).getContentAsIntent()).setup();
    }

    /** 等已发出的请求都完成并把结果交给页面 */
    static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so the latch counts down only after
        // every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        await(() -> done.getCount() == 0);
        // Letting 50 ms pass on the main looper runs the callbacks those tasks posted, including
        // short delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 点一下，返回打开的页面（出提示框则点“确定”后打开的），否则返回 toast */
    static String outcome(Activity page, View view) {
        // Earlier starts are cleared so that only an activity started by this click is seen.
        shadowOf(page).clearNextStartedActivities();
        click(view);
        Intent next = shadowOf(page).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is used only if no page opened and it is still showing; an older dismissed
        // dialog is ignored.
        if (next == null && dialog != null && dialog.isShowing()) {
            click(dialog.findViewById(R.id.ok));
            next = shadowOf(page).getNextStartedActivity();
        }
        // The regex drops everything up to the last dot and a trailing "Activity", so
        // ".activity.BindTerminalActivity" becomes "BindTerminal".
        return next == null ? toast() : next.getComponent().getShortClassName().replaceAll(".*\\.|Activity$", "");
    }

    @Test
    public void loginNoticeShowsOnHome() {
        HomeActivity home = login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The notice appears right after login as a CommentTipDialog on top of home.
        assertTrue(dialog instanceof CommentTipDialog && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals("公告", text(root, R.id.tv_title));
        assertEquals("系统将于每日 23:30-00:30 进行维护，届时部分功能暂停使用。", text(root, R.id.tv_content));
        assertEquals("确定", text(root, R.id.negative));
        // The single 确定 button only closes the notice; home stays open.
        click(root.findViewById(R.id.negative));
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void tilesAndSettingsRouteByAuthState() {
        Merchant m = platform.addMerchant(MOBILE, PASSWORD);
        HomeActivity home = login();
        String review = "账号审核中，请联系客服";
        // For state 15 every entry expects the review toast, because outcome returns the toast
        // when no page opens.
        String[][] rows = {
                // 状态, A001 图块, A002 图块, 实名认证标签, 实名认证入口, 账户余额入口（null：A001 不带状态）
                {null, "Authentication", "Authentication", "未认证", "Authentication", "Authentication"},
                {"0", "Authentication", "Authentication", "未认证", "Authentication", "Authentication"},
                {"10", "AuthenticationResult", "CardAuthentication", "未认证", "CardAuthentication", "CardAuthentication"},
                {"15", review, review, "审核中", review, review},
                {"20", "BindTerminal", "BindTerminal", "已认证", "AuthenticationResult", "AccountBalance"},
                {"60", "AuthenticationResult", "ScanRegister", "已认证", "AuthenticationResult", "AccountBalance"},
        };
        for (String[] row : rows) {
            // The same merchant is changed in place and both tabs are rebuilt for each row, so
            // each row's pages load the new state.
            setState(m, row[0]);
            HomePayActivity pay = tab(home, "tab1", HomePayActivity.class);
            // Tiles come from the page's requests, so they are read only after settle.
            settle();
            RecyclerView tiles = pay.findViewById(R.id.recyclerView);
            // The state is the assertion message, so a failure names its row; the null row prints
            // as null.
            assertEquals(row[0], row[1], outcome(pay, tiles.getChildAt(0).findViewById(R.id.image)));
            assertEquals(row[0], row[2], outcome(pay, tiles.getChildAt(1).findViewById(R.id.image)));
            SettingActivity setting = tab(home, "tab3", SettingActivity.class);
            settle();
            assertEquals(row[0], row[3], text(setting.getWindow().getDecorView(), R.id.auth_state));
            assertEquals(row[0], row[4], outcome(setting, setting.findViewById(R.id.authentication_layout)));
            assertEquals(row[0], row[5], outcome(setting, setting.findViewById(R.id.ly_account_balance)));
        }
    }
}
