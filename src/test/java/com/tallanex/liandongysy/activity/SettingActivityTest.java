/*
 * Checks the settings tab for a merchant put into state "60" by HomeActivityTest.setState. The
 * test first checks the merchant fields shown on the page and then where each entry leads. It
 * reuses HomeActivityTest's static helpers to pick the tab, let pending work settle, read text
 * from the root view and name the screen that a click leads to.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.utils.BuildConfig;

import org.junit.Test;

import static com.tallanex.liandongysy.activity.HomeActivityTest.outcome;
import static com.tallanex.liandongysy.activity.HomeActivityTest.settle;
import static com.tallanex.liandongysy.activity.HomeActivityTest.tab;
import static com.tallanex.liandongysy.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * “我的”标签页：商户信息与各入口
 */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void settingsShowTheMerchantAndOpenEachEntry() {
        HomeActivityTest.setState(platform.addMerchant(MOBILE, PASSWORD), "60");
        SettingActivity page = tab(login(), "tab3", SettingActivity.class);
        settle();
        View root = page.getWindow().getDecorView();
        assertEquals("张小明", text(root, R.id.name));
        assertEquals(MOBILE, text(root, R.id.phone_number));
        assertEquals("已认证", text(root, R.id.auth_state));
        assertEquals("已认证", text(root, R.id.bank_state));
        assertEquals("400-820-1688", text(root, R.id.service_phone));
        assertEquals(View.VISIBLE, page.findViewById(R.id.state_image).getVisibility());
        // The level badge is checked by the resource id that its background drawable was created
        // from, because two drawables cannot be compared directly.
        assertEquals(R.mipmap.vip1, shadowOf(page.findViewById(R.id.level_image).getBackground()).getCreatedFromResId());

        // entries and opens are parallel arrays: opens[i] is the outcome expected for entries[i],
        // so an added entry needs a matching name at the same index.
        int[] entries = {R.id.authentication_layout, R.id.ly_account_balance, R.id.card_auth_layout, R.id.function_layout0,
                R.id.function_layout1, R.id.function_layout2, R.id.function_layout3, R.id.function_layout4, R.id.function_layout5};
        String[] opens = {"AuthenticationResult", "AccountBalance", "CardInfo", "RewardCash",
                "Agreement", "ForgetPassword", "Assist", "GiveAdvice", "AboutOurs"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(opens[i], outcome(page, page.findViewById(entries[i])));
        }
        // function_layout3 is clicked once more so that its started intent can be read, because
        // the loop above compares only outcome names and not intent extras.
        click(page.findViewById(R.id.function_layout3));
        assertEquals(BuildConfig.service_line, shadowOf(page).getNextStartedActivity().getStringExtra("targetUrl"));
    }
}
