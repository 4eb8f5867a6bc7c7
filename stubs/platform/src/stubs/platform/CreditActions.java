/*
 * 平台替身：信用卡认证、磁条卡认证与扫码收款（微信/支付宝）开通类接口。
 */
package stubs.platform;

import com.google.gson.JsonObject;

import java.util.List;

import static stubs.platform.PlatformServer.fail;
import static stubs.platform.PlatformServer.map;
import static stubs.platform.PlatformServer.page;
import static stubs.platform.PlatformServer.str;
import static stubs.platform.PlatformServer.today;

class CreditActions {
    private final PlatformServer s;

    CreditActions(PlatformServer s) {
        this.s = s;
        s.actions.put("credit/signRequest", this::signRequest);
        s.actions.put("credit/auth", this::auth);
        s.actions.put("credit/query", (m, r) -> {
            if (!"1".equals(str(r, "type")) && !"2".equals(str(r, "type"))) {
                throw fail("参数错误");
            }
            return map("list", page(m.creditCards, str(r, "currentPage"), str(r, "pageSize")));
        });
        s.actions.put("magstripe/auth", (m, r) -> {
            String num = str(r, "bankCardNum");
            String bankName = str(s.bin(num), "bankName");
            notAdded(m.magstripeCards, num);
            m.magstripeCards.add(new Merchant.Card(bankName, today(), num, "2", str(r, "realName")));
            return null;
        });
        s.actions.put("magstripe/query", (m, r) -> map("list", page(m.magstripeCards, str(r, "currentPage"), str(r, "pageSize"))));
        s.actions.put("credit/queryVerifyShopInfo", (m, r) -> map("verifyStatus", m.verifyStatus(),
                "verifyStatusWx", m.verifyStatusWx, "verifyStatusAli", m.verifyStatusAli, "wxAuthLink", m.wxAuthLink));
        s.actions.put("credit/verifyShop", this::verifyShop);
    }

    /** 信用卡的 BIN 条目 */
    private JsonObject creditBin(String cardNum) {
        JsonObject bin = s.bin(cardNum);
        if (!"01".equals(str(bin, "cardType"))) {
            throw fail("请使用信用卡认证");
        }
        return bin;
    }

    /** 卡的 BIN 条目 sms 为 false 时答 000001（无需验证码），否则向预留手机号发验证码 */
    private Object signRequest(Merchant m, JsonObject r) {
        if (!creditBin(str(r, "creditCardNum")).get("sms").getAsBoolean()) {
            throw new PlatformServer.Reply("000001", "无需短信验证码");
        }
        if (!str(r, "resphone").matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        s.sendCode(str(r, "resphone"));
        return null;
    }

    /** 持卡人须为实名本人，需要验证码的卡须验过码；认证后记为 cardType "1" */
    private Object auth(Merchant m, JsonObject r) {
        if (!str(r, "realName").equals(m.realName()) || !str(r, "idCardNum").equalsIgnoreCase(m.idCardNum())) {
            throw fail("姓名或身份证号与实名信息不符");
        }
        String num = str(r, "creditCardNum");
        JsonObject bin = creditBin(num);
        notAdded(m.creditCards, num);
        if (bin.get("sms").getAsBoolean() && !s.useCode(str(r, "resphone"), str(r, "verificationCode"))) {
            throw fail("验证码错误");
        }
        m.creditCards.add(new Merchant.Card(str(bin, "bankName"), today(), num, "1", m.realName()));
        return null;
    }

    private static void notAdded(List<Merchant.Card> cards, String num) {
        for (Merchant.Card c : cards) {
            if (c.bankCardNum.equals(num)) {
                throw fail("该卡已认证");
            }
        }
    }

    /** 申请扫码通道：须已通过商户认证，申请后为审核中 "2"，由运营 shop 调用开通 */
    private Object verifyShop(Merchant m, JsonObject r) {
        String type = str(r, "verifyType");
        String state = m.channel(type);
        if (state == null) {
            throw fail("参数错误");
        }
        if (!"20".equals(m.idVerifyStatus) && !"60".equals(m.idVerifyStatus)) {
            throw fail("请先完成商户认证");
        }
        if (!"0".equals(state)) {
            throw fail("该通道已申请");
        }
        if ("1".equals(type)) {
            m.verifyStatusWx = "2";
        } else {
            m.verifyStatusAli = "2";
        }
        return null;
    }
}
