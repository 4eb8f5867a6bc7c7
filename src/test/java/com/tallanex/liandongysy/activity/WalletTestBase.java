/*
 * Shared setup and helpers for the wallet screen tests. settings() brings a fresh merchant to a
 * certified, terminal-bound state and then opens the settings tab. The certification runs through
 * the signed HttpTask requests the app itself uses, plus one direct review on the platform.
 * Subclasses open wallet screens from that page with open and read labels with text. post lets a
 * test change platform data partway through as the logged-in merchant. checkAmountRules replays
 * the shared amount cases against any withdrawal screen.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.HttpTask;
import com.tallanex.liandongysy.utils.RequestDataUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 钱包页面测试的共用步骤：商户认证并绑定终端（"60"）后打开设置页；按钱包的金额规则逐条提交
 */
public abstract class WalletTestBase extends AppTestBase {

    /** 登录，经平台接口认证身份与结算卡、运营审核通过、绑定终端，再打开“我的”标签页 */
    protected SettingActivity settings() throws Exception {
        HomeActivity home = login();
        post("merchant/verifyIdentity", "idCardNum", "110101199001011234", "realName", "张三");
        post("merchant/verifyCard", "bankCardNum", "6222021234567890", "sn", "LD20190001");
        // The review is applied on the platform object directly, between the card check and the
        // terminal bind, because no request is sent for it.
        platform.review(MOBILE, true, null);
        post("terminal/bind", "sn", "LD20190001");
        TabHost tabs = home.findViewById(R.id.tabhost);
        // The tab's content intent is taken from the TabHost spec, so SettingActivity is built
        // with the same intent the home screen holds for tab3.
        Intent intent = shadowOf(shadowOf(tabs).getSpecByTag("tab3")).getContentAsIntent();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The bank state label reading certified shows that the page has loaded the merchant's
        // info after the certification steps above.
        await(() -> "已认证".equals(text(s, R.id.bank_state)));
        return s;
    }

    /**
     * Clicks the view with this id on from, then returns the cls activity that next gives for it.
     */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from.findViewById(id));
        return next(from, cls);
    }

    /**
     * Casts without checking, so an id that is missing or is not a TextView fails with an
     * exception rather than an assertion.
     */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 以当前会话发一个签名请求（字段按键名升序） */
    protected static void post(String action, String... kv) throws Exception {
        // kv is read as key, value pairs. An odd count throws on kv[i + 1], and a repeated key
        // keeps its last value.
        Map<String, Object> params = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // signTime is stored as a number, and the TreeMap sorts it among the other keys by name.
        params.put("signTime", System.currentTimeMillis());
        String result = new HttpTask(null).getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, action,
                RequestDataUtil.map2string(params), RuntimeEnvironment.getApplication());
        // Success means the quoted code "000000" appears anywhere in the body, and the body itself
        // serves as the failure message.
        assertTrue(result, result.contains("\"000000\""));
    }

    /** 余额 100.00 的页面：空、非两位小数金额、不大于 0 在本地拒绝，超过余额由平台拒绝；页面都不关闭 */
    protected static void checkAmountRules(Activity a) {
        String[][] cases = {{"", "请输入提现金额"}, {"12.345", "提现金额输入有误"}, {"abc", "提现金额输入有误"},
                {"0.00", "提现金额输入有误"}, {"100.01", "余额不足"}};
        for (String[] c : cases) {
            // Toasts are reset so that a message left over from the previous case cannot satisfy
            // this case's await.
            ShadowToast.reset();
            type(a.findViewById(R.id.cash_money), c[0]);
            click(a.findViewById(R.id.submit_text));
            Dialog password = ShadowDialog.getLatestDialog();
            // Locally rejected amounts open no password dialog, so the password is entered only
            // when a showing dialog has a password field. The "100.01" case passes the local
            // checks and gets its error back from the platform.
            if (password != null && password.isShowing() && password.findViewById(R.id.password_edit) != null) {
                type(password.findViewById(R.id.password_edit), PASSWORD);
                click(password.findViewById(R.id.submit));
            }
            await(() -> c[1].equals(toast()));
            assertFalse(c[0], a.isFinishing());
        }
    }
}
