/*
 * Covers the three ways a session can end or carry over: logout from the settings page, expiry
 * forced on the platform, and a remembered login that skips the login screen. The first two tests
 * call login() and build SettingActivity directly, and they then call requestInfo on that page
 * after the session has ended.
 */
package com.tallanex.liandongysy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.utils.BuildConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 退出登录与会话过期
 */
public class SessionTest extends AppTestBase {

    private SettingActivity openSettings() {
        login();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheStoredLogin() {
        SettingActivity setting = openSettings();
        // The phone number appearing shows that the page's first info request has finished, so the
        // logout runs on a fully loaded page.
        await(() -> MOBILE.equals(((android.widget.TextView) setting.findViewById(R.id.phone_number)).getText().toString()));
        click(setting.findViewById(R.id.quit_text));
        // The quit text opens a popup window rather than a dialog, and its quitBtn is reached
        // through the application shadow's latest popup.
        click(shadowOf(setting.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.quitBtn));
        next(setting, LoginActivity.class);
        assertEquals("", BuildConfig.getSharedPreferences("login_agentnum"));
        assertFalse(BuildConfig.isBooleanPreferences("is_auto_login", true));

        // 平台已结束会话：旧页面再请求即提示超时
        setting.requestInfo();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void expiredSessionTakesTheUserBackToLogin() {
        SettingActivity setting = openSettings();
        await(() -> !"".equals(((android.widget.TextView) setting.findViewById(R.id.phone_number)).getText().toString()));
        // Nothing is clicked in the app here: the session is ended from the platform's side, and
        // the next requestInfo is the request that meets it.
        platform.expire(MOBILE);
        setting.requestInfo();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog is what starts LoginActivity, and the intent for it is read from
        // the settings page's started activities.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void autoLoginWhileRemembered() {
        login();
        // Once login() has run, opening the login screen is expected to go straight on to
        // HomeActivity without any typing.
        next(openLogin(), HomeActivity.class);
    }
}
