/*
 * Checks that a successful login stores the mobile and the password in preferences, turns auto
 * login on, sets LoginActivity's static notice, and opens home. Also checks that a wrong password
 * shows the platform's error toast and opens nothing.
 */
package com.tallanex.liandongysy.activity;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.utils.BuildConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void loginStoresTheAccountAndOpensHome() {
        HomeActivity home = login();
        assertNotNull(home);
        assertEquals(MOBILE, BuildConfig.getSharedPreferences("login_agentnum"));
        assertEquals(PASSWORD, BuildConfig.getSharedPreferences("login_pwd"));
        assertTrue(BuildConfig.isBooleanPreferences("is_auto_login", false));
        // notice is static on LoginActivity, so it is read through the class, not through a screen
        // instance.
        assertNotNull(LoginActivity.notice);
    }

    @Test
    public void wrongPasswordShowsThePlatformsMessage() {
        platform.addMerchant(MOBILE, PASSWORD);
        LoginActivity login = openLogin();
        type(login.findViewById(R.id.phone_edit), MOBILE);
        // Any password other than the one the merchant was added with is refused with the
        // wrong-credentials toast.
        type(login.findViewById(R.id.password_edit), "wrong");
        click(login.findViewById(R.id.login_text));
        await(() -> "手机号或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
