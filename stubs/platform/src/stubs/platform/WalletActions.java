/*
 * 平台替身：钱包（交易款）与服务费余额类接口。
 */
package stubs.platform;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static stubs.platform.PlatformServer.amount;
import static stubs.platform.PlatformServer.fail;
import static stubs.platform.PlatformServer.map;
import static stubs.platform.PlatformServer.money;
import static stubs.platform.PlatformServer.now;
import static stubs.platform.PlatformServer.page;
import static stubs.platform.PlatformServer.str;

class WalletActions {

    WalletActions(PlatformServer s) {
        s.actions.put("merchant/wallet/walletInfo", (m, r) -> map("walletAmount", money(m.walletAmount),
                "walletFlag", m.walletFlag, "bankName", card(m).bankName, "clrMerc", card(m).bankCardNum));
        s.actions.put("merchant/wallet/walletWithdrawal", (m, r) -> {
            BigDecimal a = take(m, m.walletAmount, r);
            m.walletAmount = m.walletAmount.subtract(a);
            m.withdrawals.add(0, new Merchant.Withdrawal("提现", now(), money(a)));
            return null;
        });
        s.actions.put("merchant/wallet/controlWallet", (m, r) -> {
            String flag = str(r, "walletFlag");
            if (!"0".equals(flag) && !"1".equals(flag)) {
                throw fail("参数错误");
            }
            m.walletFlag = flag;
            return null;
        });
        s.actions.put("merchant/wallet/queryWithdrawalRecord", WalletActions::records);
        s.actions.put("balance/info", (m, r) -> map("amount", money(m.feeBalance),
                "bankName", card(m).bankName, "bankCardNum", card(m).bankCardNum));
        s.actions.put("balance/withdraw", (m, r) -> {
            BigDecimal a = take(m, m.feeBalance, r);
            m.feeBalance = m.feeBalance.subtract(a);
            m.feeWithdrawals.add(0, new Merchant.Withdrawal("服务费提现", now(), money(a)));
            return null;
        });
    }

    private static Merchant.Card card(Merchant m) {
        return m.settlementCard != null ? m.settlementCard : new Merchant.Card(null, null, null, null, null);
    }

    /** 提现金额须大于 0 且不超过余额，且结算卡已认证 */
    private static BigDecimal take(Merchant m, BigDecimal balance, JsonObject r) {
        if (!"1".equals(m.bankVerifyStatus)) {
            throw fail("结算卡尚未认证");
        }
        BigDecimal a = amount(r, "amount");
        if (a.signum() <= 0 || a.compareTo(balance) > 0) {
            throw fail("余额不足");
        }
        return a;
    }

    /** tradeMonth 当月的提现，按 pageNumber/pageSize 分页，total 为当月合计 */
    private static Object records(Merchant m, JsonObject r) {
        List<Merchant.Withdrawal> month = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Merchant.Withdrawal w : m.withdrawals) {
            if (w.dataTime.startsWith(str(r, "tradeMonth") + "-")) {
                month.add(w);
                total = total.add(new BigDecimal(w.amount));
            }
        }
        return map("total", money(total), "taccountDetailDTOList", page(month, str(r, "pageNumber"), str(r, "pageSize")));
    }
}
