/*
 * 平台替身：实名与结算卡认证、卡片、MCC、省市区、终端绑定类接口（图片上传在 PlatformServer）。
 */
package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.platform.PlatformServer.fail;
import static stubs.platform.PlatformServer.map;
import static stubs.platform.PlatformServer.str;
import static stubs.platform.PlatformServer.today;

class IdentityActions {
    private final PlatformServer s;

    IdentityActions(PlatformServer s) {
        this.s = s;
        s.actions.put("merchant/queryVerifyInfo", this::queryVerifyInfo);
        s.actions.put("merchant/verifyIdentity", this::verifyIdentity);
        s.actions.put("merchant/verifyCard", this::verifyCard);
        s.actions.put("card/bankName", (m, r) -> {
            JsonObject bin = s.bin(str(r, "bankCardNum"));
            return map("bankName", str(bin, "bankName"), "cardType", str(bin, "cardType"));
        });
        s.actions.put("card/clrCard", (m, r) -> {
            if (m.settlementCard == null) {
                throw fail("尚未绑定结算卡");
            }
            return m.settlementCard;
        });
        s.actions.put("card/changeDebitCard", this::changeDebitCard);
        s.actions.put("mcc/queryMcc", (m, r) -> s.seed.get("mcc"));
        s.actions.put("cityInfo/provinces", (m, r) -> names(s.seed.getAsJsonArray("provinces")));
        s.actions.put("cityInfo/cities", (m, r) -> names(find(s.seed.getAsJsonArray("provinces"), str(r, "provinceName"), "cities")));
        s.actions.put("cityInfo/areas", this::areas);
        s.actions.put("terminal/info", (m, r) -> map("bindStatus", m.sn != null ? "1" : "0", "sn", m.sn,
                "userName", m.realName(), "mobile", m.mobile));
        s.actions.put("terminal/bind", this::bind);
    }

    private Object queryVerifyInfo(Merchant m, JsonObject r) {
        if (m.identity == null) {
            throw fail("尚未提交实名信息");
        }
        boolean verified = "20".equals(m.idVerifyStatus) || "60".equals(m.idVerifyStatus);
        return map("identityData", map("realName", m.realName(), "idCardNum", m.idCardNum(), "faceVerifyStatus", "1",
                        "level", verified ? "1" : "0", "sn", m.sn != null ? m.sn : m.appliedSn),
                "imgData", map("idCardFront", str(m.identity, "idCardFront"), "idCardBack", str(m.identity, "idCardBack"),
                        "idCardHandle", str(m.identity, "idCardHandle")));
    }

    /** 实名信息：仅在 "0" 时可提交，之后为 "10" */
    private Object verifyIdentity(Merchant m, JsonObject r) {
        if (!"0".equals(m.idVerifyStatus)) {
            throw fail("当前状态不能提交实名信息");
        }
        if (str(r, "realName").trim().isEmpty()) {
            throw fail("请输入姓名");
        }
        if (!str(r, "idCardNum").matches("\\d{17}[\\dXx]")) {
            throw fail("身份证号格式不正确");
        }
        m.identity = r;
        m.checkMessage = null;
        m.idVerifyStatus = "10";
        return null;
    }

    /** 结算卡与申请的终端：仅在 "10" 时可提交，之后为 "15"（待审核） */
    private Object verifyCard(Merchant m, JsonObject r) {
        if (!"10".equals(m.idVerifyStatus)) {
            throw fail("当前状态不能提交结算卡");
        }
        m.settlementCard = debitCard(str(r, "bankCardNum"), null);
        m.cardApply = r;
        m.appliedSn = str(r, "sn");
        m.idVerifyStatus = "15";
        return null;
    }

    private Object changeDebitCard(Merchant m, JsonObject r) {
        if (!"1".equals(m.bankVerifyStatus)) {
            throw fail("结算卡尚未认证");
        }
        m.settlementCard = debitCard(str(r, "bankCardNum"), today());
        m.cardApply.addProperty("bankCardNum", m.settlementCard.bankCardNum);
        m.cardApply.addProperty("bankCardFront", str(r, "bankCardFront"));
        return null;
    }

    private Merchant.Card debitCard(String cardNum, String verifyTime) {
        JsonObject bin = s.bin(cardNum);
        if (!"00".equals(str(bin, "cardType"))) {
            throw fail("结算卡须为借记卡");
        }
        return new Merchant.Card(str(bin, "bankName"), verifyTime, cardNum, "00", null);
    }

    private Object areas(Merchant m, JsonObject r) {
        for (JsonElement p : s.seed.getAsJsonArray("provinces")) {
            JsonArray cities = p.getAsJsonObject().getAsJsonArray("cities");
            for (JsonElement c : cities) {
                if (str(c.getAsJsonObject(), "name").equals(str(r, "cityName"))) {
                    return names(find(cities, str(r, "cityName"), "areas"));
                }
            }
        }
        throw fail("城市不存在");
    }

    /** 在 list 中按名字找一项，取它的子列表 key（没有则为空） */
    private static JsonArray find(JsonArray list, String name, String key) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "name").equals(name)) {
                return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
            }
        }
        throw fail("地区不存在");
    }

    private static List<Object> names(JsonArray list) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : list) {
            out.add(map("name", str(e.getAsJsonObject(), "name"), "code", str(e.getAsJsonObject(), "code")));
        }
        return out;
    }

    /** 绑定终端：SN 须存在且未被他人绑定，仅在 "20" 时可绑，之后为 "60" */
    private Object bind(Merchant m, JsonObject r) {
        String sn = str(r, "sn").trim();
        if (!"20".equals(m.idVerifyStatus)) {
            throw fail("当前状态不能绑定终端");
        }
        boolean exists = false;
        for (JsonElement e : s.seed.getAsJsonArray("terminals")) {
            exists |= e.getAsString().equals(sn);
        }
        if (!exists) {
            throw fail("终端不存在");
        }
        for (Merchant o : s.merchants.values()) {
            if (o != m && sn.equals(o.sn)) {
                throw fail("该终端已被其他商户绑定");
            }
        }
        m.sn = sn;
        m.idVerifyStatus = "60";
        return null;
    }
}
