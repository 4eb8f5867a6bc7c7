/*
 * 平台替身：首页类接口（首页、版本更新、个人中心、交易列表、意见反馈）。
 */
package stubs.platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.platform.PlatformServer.fail;
import static stubs.platform.PlatformServer.map;
import static stubs.platform.PlatformServer.money;
import static stubs.platform.PlatformServer.str;
import static stubs.platform.PlatformServer.today;

class HomeActions {
    private final PlatformServer s;

    HomeActions(PlatformServer s) {
        this.s = s;
        s.actions.put("index", this::index);
        s.actions.put("version/appUpdate", this::appUpdate);
        s.actions.put("uc", this::uc);
        s.actions.put("trade/list", this::tradeList);
        s.actions.put("merchant/feedback", this::feedback);
    }

    /** 首页：图块状态取自商户状态，交易额/笔数为当天的交易 */
    private Object index(Merchant m, JsonObject r) {
        List<Object> tiles = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("tiles")) {
            JsonObject t = e.getAsJsonObject();
            String code = str(t, "code");
            tiles.add(map("code", code, "imageUrl", t.has("imageUrl") ? s.url(str(t, "imageUrl")) : null, "extends2", tileState(m, code)));
        }
        List<Object> banners = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            banners.add(map("title", str(b, "title"), "imageUrl", s.url(str(b, "imageUrl")), "targetUrl", s.url(str(b, "targetUrl"))));
        }
        BigDecimal amount = BigDecimal.ZERO;
        int count = 0;
        for (Merchant.Trade t : m.trades) {
            if (t.time.startsWith(today())) {
                amount = amount.add(new BigDecimal(t.amount));
                count++;
            }
        }
        return map("bfList", tiles, "news", s.seed.get("news"), "banners", banners, "transAmount", money(amount),
                "transCount", String.valueOf(count), "checkMessage", m.checkMessage, "thMsg", str(s.seed, "thMsg"),
                "userName", m.realName());
    }

    private static String tileState(Merchant m, String code) {
        switch (code) {
            case "A001":
                return m.idVerifyStatus;
            case "A002":
                return m.verifyStatus();
            case "A003":
                return m.creditCards.isEmpty() ? "0" : "1";
            case "A004":
                return m.magstripeCards.isEmpty() ? "0" : "1";
            default:
                return "0";
        }
    }

    private Object appUpdate(Merchant m, JsonObject r) {
        return map("versionId", str(s.version, "versionId"), "updateFlag", str(s.version, "updateFlag"),
                "updateInfo", str(s.version, "updateInfo"), "downloadUrl", s.url("download/app.apk"));
    }

    private Object uc(Merchant m, JsonObject r) {
        return map("shortName", m.realName(), "idVerifyStatus", m.idVerifyStatus, "bankVerifyStatus", m.bankVerifyStatus,
                "serviceTelNum", str(s.seed, "serviceTelNum"), "mobile", m.mobile, "level", str(s.seed, "level"));
    }

    /** 交易按天分组，新的在前 */
    private Object tradeList(Merchant m, JsonObject r) {
        Map<String, List<Merchant.Trade>> days = new LinkedHashMap<>();
        for (Merchant.Trade t : m.trades) {
            days.computeIfAbsent(t.time.substring(0, 10), d -> new ArrayList<>()).add(t);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Merchant.Trade>> day : days.entrySet()) {
            BigDecimal total = BigDecimal.ZERO;
            for (Merchant.Trade t : day.getValue()) {
                total = total.add(new BigDecimal(t.amount));
            }
            list.add(map("date", day.getKey(), "dayTradeTotal", money(total), "trades", day.getValue()));
        }
        return map("list", list);
    }

    private Object feedback(Merchant m, JsonObject r) {
        String text = str(r, "feedback").trim();
        if (text.isEmpty() || text.length() > 300) {
            throw fail("反馈内容应为1-300字");
        }
        m.feedback.add(text);
        return null;
    }
}
