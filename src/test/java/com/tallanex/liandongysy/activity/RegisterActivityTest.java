/*
 * Tests registration opened from the login page. openRegister fills the mobile, requests a code,
 * waits until it is sent, then types the password and ticks the checkbox; each test then types a
 * code and submits. A successful registration finishes with a toast and hands its result back to
 * login, whose form then logs in without typing. A wrong code keeps the screen and creates no
 * merchant, and an already registered mobile is refused and leaves the result as RESULT_CANCELED.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    private RegisterActivity openRegister(LoginActivity login) {
        click(login.findViewById(R.id.register_text));
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register.findViewById(R.id.phone_edit), MOBILE);
        click(register.findViewById(R.id.get_message_code));
        // The code must exist on the platform before the tests read it with lastSmsCode.
        await(() -> platform.lastSmsCode(MOBILE) != null && !register.findViewById(R.id.get_message_code).isEnabled());
        type(register.findViewById(R.id.password_edit), PASSWORD);
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        return register;
    }

    @Test
    public void registerFillsTheLoginFormAndLogsIn() {
        LoginActivity login = openLogin();
        RegisterActivity register = openRegister(login);
        type(register.findViewById(R.id.message_code_edit), platform.lastSmsCode(MOBILE));
        click(register.findViewById(R.id.register_text));
        await(register::isFinishing);
        assertEquals("注册成功", toast());
        // The test hands register's result code and intent back to login by hand, since the two
        // screens were built separately.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class),
                shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // Login is clicked without typing, so the returned result must have filled the mobile and
        // password fields.
        click(login.findViewById(R.id.login_text));
        assertTrue(next(login, HomeActivity.class) != null);
    }

    @Test
    public void wrongCodeAndRegisteredMobileAreRefused() {
        RegisterActivity register = openRegister(openLogin());
        // Picks a code that cannot match: 111111 if the sent code happens to be 000000, otherwise
        // 000000.
        type(register.findViewById(R.id.message_code_edit), "000000".equals(platform.lastSmsCode(MOBILE)) ? "111111" : "000000");
        click(register.findViewById(R.id.register_text));
        await(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        // A refused code creates no merchant for the mobile.
        assertNull(platform.merchant(MOBILE));

        // Adding the merchant first makes the mobile already registered, so even the correct code
        // is refused with 该手机号已注册.
        platform.addMerchant(MOBILE, PASSWORD);
        register = openRegister(openLogin());
        type(register.findViewById(R.id.message_code_edit), platform.lastSmsCode(MOBILE));
        click(register.findViewById(R.id.register_text));
        await(() -> "该手机号已注册".equals(toast()));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(register).getResultCode());
    }
}
