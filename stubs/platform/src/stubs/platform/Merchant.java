/*
 * 平台替身：一个商户在内存中的全部状态（测试可直接读取）。
 */
package stubs.platform;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Merchant {
    /** 一笔交易；time 不输出到应答 */
    public static class Trade {
        public transient String time;
        public String tradeType;
        public String amount;

        Trade(String time, String tradeType, String amount) {
            this.time = time;
            this.tradeType = tradeType;
            this.amount = amount;
        }
    }

    /** 一笔提现，字段名即 queryWithdrawalRecord 的应答字段 */
    public static class Withdrawal {
        public String withdrawal;
        public String dataTime;
        public String amount;

        Withdrawal(String withdrawal, String dataTime, String amount) {
            this.withdrawal = withdrawal;
            this.dataTime = dataTime;
            this.amount = amount;
        }
    }

    /** 一张卡：结算卡（cardType "00"/"01"）、认证的信用卡（"1"）或磁条卡（"2"） */
    public static class Card {
        public String bankName;
        public String verifyTime;
        public String bankCardNum;
        public String cardType;
        public String realName;

        public Card(String bankName, String verifyTime, String bankCardNum, String cardType, String realName) {
            this.bankName = bankName;
            this.verifyTime = verifyTime;
            this.bankCardNum = bankCardNum;
            this.cardType = cardType;
            this.realName = realName;
        }
    }

    public final String mobile;
    public String password;
    /** "0" 未提交 → "10" 待结算卡认证 → "15" 审核中 → "20" 待绑定终端 → "60" 完成 */
    public String idVerifyStatus = "0";
    public String bankVerifyStatus = "0";
    /** 审核拒绝的原因 */
    public String checkMessage;
    /** merchant/verifyIdentity 提交的全部字段 */
    public JsonObject identity;
    /** merchant/verifyCard 提交的全部字段 */
    public JsonObject cardApply;
    public Card settlementCard;
    /** 申请时填的终端 SN、已绑定的终端 SN */
    public String appliedSn;
    public String sn;
    /** 交易，新的在前 */
    public final List<Trade> trades = new ArrayList<>();
    public BigDecimal walletAmount = BigDecimal.ZERO;
    /** "0" 自动结算开，"1" 关 */
    public String walletFlag = "1";
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    /** 服务费余额及其提现 */
    public BigDecimal feeBalance = BigDecimal.ZERO;
    public final List<Withdrawal> feeWithdrawals = new ArrayList<>();
    public final List<Card> creditCards = new ArrayList<>();
    public final List<Card> magstripeCards = new ArrayList<>();
    /** 扫码通道："0" 未申请，"2" 审核中，"1" 已开通 */
    public String verifyStatusWx = "0";
    public String verifyStatusAli = "0";
    public String wxAuthLink;
    public final List<String> feedback = new ArrayList<>();

    Merchant(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public String realName() {
        return identity == null ? null : identity.get("realName").getAsString();
    }

    public String idCardNum() {
        return identity == null ? null : identity.get("idCardNum").getAsString();
    }

    /** 扫码通道 verifyType "1" 微信 / "2" 支付宝 的状态 */
    public String channel(String verifyType) {
        return "1".equals(verifyType) ? verifyStatusWx : "2".equals(verifyType) ? verifyStatusAli : null;
    }

    /** 两个通道都开通为 "1"，否则 "0" */
    public String verifyStatus() {
        return "1".equals(verifyStatusWx) && "1".equals(verifyStatusAli) ? "1" : "0";
    }
}
