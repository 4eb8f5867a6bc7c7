/*
 * Drives the reward-cash withdrawal screen end to end against the test platform. openWith credits
 * the merchant's fee balance, opens the screen from the settings page that WalletTestBase
 * prepares, and waits until the screen shows that balance. Each test then checks both what the
 * screen shows and the merchant record the platform keeps.
 */
package com.tallanex.liandongysy.activity;

import android.app.Dialog;

import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubs.platform.Merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RewardCashActivityTest extends WalletTestBase {

    private RewardCashActivity openWith(String fee) throws Exception {
        SettingActivity s = settings();
        platform.credit(MOBILE, new BigDecimal(fee));
        RewardCashActivity a = open(s, R.id.function_layout0, RewardCashActivity.class);
        // The balance text must equal the credited string exactly, so callers pass amounts with
        // two decimals, such as "80.00" rather than "80".
        await(() -> fee.equals(text(a, R.id.money)));
        return a;
    }

    @Test
    public void showsTheServiceFeeAndWithdrawsPart() throws Exception {
        RewardCashActivity a = openWith("80.00");
        assertEquals("工商银行(6222021234567890)", text(a, R.id.bank_name));
        type(a.findViewById(R.id.cash_money), "30.5");
        click(a.findViewById(R.id.submit_text));
        // 先输入密码才提交
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());
        // The first submit happens with the password field still empty, so the dialog is expected
        // to stay open and only show a toast.
        click(password.findViewById(R.id.submit));
        assertEquals("请输入密码", toast());
        type(password.findViewById(R.id.password_edit), PASSWORD);
        click(password.findViewById(R.id.submit));
        await(a::isFinishing);
        assertEquals("成功", toast());
        Merchant m = platform.merchant(MOBILE);
        // 80.00 minus 30.5 leaves 49.50, and setScale(2) makes the comparison independent of the
        // scale at which the platform stores the balance.
        assertEquals("49.50", m.feeBalance.setScale(2).toPlainString());
        // The typed "30.5" reaches the platform's withdrawal record as "30.50", with two decimal
        // places.
        assertEquals("30.50", m.feeWithdrawals.get(0).amount);
    }

    @Test
    public void refusesBadAmountsAndMoreThanTheBalance() throws Exception {
        RewardCashActivity a = openWith("100.00");
        checkAmountRules(a);
        // After every rejected attempt the balance is unchanged and no withdrawal exists, so even
        // the "100.01" case that reached the platform booked nothing.
        assertEquals("100.00", platform.merchant(MOBILE).feeBalance.setScale(2).toPlainString());
        assertTrue(platform.merchant(MOBILE).feeWithdrawals.isEmpty());
    }
}
