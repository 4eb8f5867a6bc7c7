/*
 * Exercises password reset from the login page's forgot link and from the settings tab's
 * change-password entry. openReset fills the mobile number, requests a code, waits until it is
 * sent and the button is disabled, then types the new password. submitWithCode types the sent code
 * and waits for the screen to finish. The tests check that only the new password logs in
 * afterwards. They also check that a wrong code keeps the screen open, clears the code field and
 * re-enables the code button.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.Intent;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordActivityTest extends AppTestBase {

    private ForgetPasswordActivity openReset(Activity from, int entry, String password) {
        click(from.findViewById(entry));
        // The reset screen is built from the intent the click started, so any extras the source
        // page put there reach the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        type(reset.findViewById(R.id.phone_edit), MOBILE);
        click(reset.findViewById(R.id.get_message_code));
        // Both conditions matter: submitWithCode reads the code from the platform, so it must
        // exist, and the disabled button shows the screen took the send.
        await(() -> platform.lastSmsCode(MOBILE) != null && !reset.findViewById(R.id.get_message_code).isEnabled());
        type(reset.findViewById(R.id.password_edit), password);
        return reset;
    }

    private void submitWithCode(ForgetPasswordActivity reset) {
        type(reset.findViewById(R.id.message_code_edit), platform.lastSmsCode(MOBILE));
        click(reset.findViewById(R.id.submit_text));
        await(reset::isFinishing);
    }

    private void tryLogin(LoginActivity login, String password) {
        type(login.findViewById(R.id.phone_edit), MOBILE);
        type(login.findViewById(R.id.password_edit), password);
        click(login.findViewById(R.id.login_text));
    }

    @Test
    public void afterResetOnlyTheNewPasswordLogsIn() {
        platform.addMerchant(MOBILE, PASSWORD);
        LoginActivity login = openLogin();
        submitWithCode(openReset(login, R.id.forget_text, "new456"));

        // The old password is now refused with the wrong-credentials toast, and no page is
        // started.
        tryLogin(login, PASSWORD);
        await(() -> "手机号或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        tryLogin(login, "new456");
        HomeActivity home = next(login, HomeActivity.class);

        // 我的 → 修改密码：下次启动用新密码自动登录进首页
        SettingActivity page = HomeActivityTest.tab(home, "tab3", SettingActivity.class);
        // Same reset flow, entered from the settings tab's function_layout2 instead of the forgot
        // link, this time setting new789.
        submitWithCode(openReset(page, R.id.function_layout2, "new789"));
        next(openLogin(), HomeActivity.class);
    }

    @Test
    public void wrongCodeIsRefusedAndClearsTheCode() {
        platform.addMerchant(MOBILE, PASSWORD);
        ForgetPasswordActivity reset = openReset(openLogin(), R.id.forget_text, "new456");
        // Picks a code that cannot match: 111111 if the sent code happens to be 000000, otherwise
        // 000000.
        type(reset.findViewById(R.id.message_code_edit), "000000".equals(platform.lastSmsCode(MOBILE)) ? "111111" : "000000");
        click(reset.findViewById(R.id.submit_text));
        await(() -> "验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());
        assertEquals("", ((android.widget.EditText) reset.findViewById(R.id.message_code_edit)).getText().toString());
        // After the refusal the get-code button is enabled again, so a new code can be requested.
        assertEquals(true, reset.findViewById(R.id.get_message_code).isEnabled());
    }
}
