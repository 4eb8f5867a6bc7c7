/*
 * Tests the account balance page against the platform test server. It covers showing the wallet
 * and bank card, withdrawing the full balance, switching auto settlement and rejecting bad
 * amounts. openWith records a trade so the wallet holds the given balance, opens the page from
 * settings and waits until the balance is shown.
 */
package com.tallanex.liandongysy.activity;

import android.widget.CheckBox;

import com.tallanex.liandongysy.R;

import org.junit.Test;

import java.math.BigDecimal;

import stubs.platform.Merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountBalanceActivityTest extends WalletTestBase {

    private AccountBalanceActivity openWith(String balance) throws Exception {
        SettingActivity s = settings();
        // The trade is added before the page opens, so the first balance read already includes it.
        platform.trade(MOBILE, new BigDecimal(balance), "1");
        AccountBalanceActivity a = open(s, R.id.ly_account_balance, AccountBalanceActivity.class);
        // The comparison uses the exact string, so the page must show two decimals, as in 100.50.
        await(() -> balance.equals(text(a, R.id.total_money)));
        return a;
    }

    @Test
    public void showsTheWalletAndWithdrawsAll() throws Exception {
        AccountBalanceActivity a = openWith("100.50");
        assertEquals("工商银行(6222021234567890)", text(a, R.id.bank_name));
        click(a.findViewById(R.id.cash_text));
        assertEquals("100.50", text(a, R.id.cash_money));
        click(a.findViewById(R.id.submit_text));
        await(a::isFinishing);
        assertEquals("成功", toast());
        Merchant m = platform.merchant(MOBILE);
        assertEquals(0, m.walletAmount.signum());
        assertEquals("100.50", m.withdrawals.get(0).amount);
    }

    @Test
    public void switchTurnsAutoSettlementOnAndOffAndRereads() throws Exception {
        AccountBalanceActivity a = openWith("10.00");
        CheckBox sw = a.findViewById(R.id.switch_button);
        // This trade arrives after the page showed 10.00, so seeing 15.00 after the toggle proves
        // the page reads the balance again.
        platform.trade(MOBILE, new BigDecimal("5.00"), "1");
        click(sw);
        await(() -> "开启成功".equals(toast()) && "15.00".equals(text(a, R.id.total_money)));
        // Turning the switch on sets walletFlag to 0 on the platform, and turning it off sets it
        // back to 1.
        assertEquals("0", platform.merchant(MOBILE).walletFlag);
        assertTrue(sw.isChecked());
        click(sw);
        await(() -> "关闭成功".equals(toast()));
        assertEquals("1", platform.merchant(MOBILE).walletFlag);
        assertFalse(sw.isChecked());
    }

    @Test
    public void refusesBadAmountsAndMoreThanTheBalance() throws Exception {
        AccountBalanceActivity a = openWith("100.00");
        checkAmountRules(a);
        // setScale(2) makes the check independent of the scale at which the server stored the
        // amount.
        assertEquals("100.00", platform.merchant(MOBILE).walletAmount.setScale(2).toPlainString());
        assertTrue(platform.merchant(MOBILE).withdrawals.isEmpty());
    }
}
