/*
 * 平台替身：账户类接口（登录、注册、找回密码、退出、短信验证码）。
 */
package stubs.platform;

import com.google.gson.JsonObject;

import static stubs.platform.PlatformServer.fail;
import static stubs.platform.PlatformServer.map;
import static stubs.platform.PlatformServer.str;

class AccountActions {
    private final PlatformServer s;

    AccountActions(PlatformServer s) {
        this.s = s;
        s.actions.put("merchant/login", this::login);
        s.actions.put("merchant/register", this::register);
        s.actions.put("merchant/resetPassword", this::resetPassword);
        s.actions.put("logout", (m, r) -> {
            s.endSession();
            return null;
        });
        s.actions.put("validate/code/mobile", this::sendCode);
    }

    private Object login(Merchant none, JsonObject r) {
        Merchant m = s.merchants.get(str(r, "mobile"));
        if (m == null || !m.password.equals(str(r, "password"))) {
            throw fail("手机号或密码错误");
        }
        s.newSession(m.mobile);
        return map("mobile", m.mobile, "notice", s.seed.get("notice"));
    }

    private Object register(Merchant none, JsonObject r) {
        String mobile = str(r, "mobile");
        if (s.merchants.containsKey(mobile)) {
            throw fail("该手机号已注册");
        }
        if (str(r, "password").isEmpty()) {
            throw fail("请输入密码");
        }
        if (!s.useCode(mobile, str(r, "verifyCode"))) {
            throw fail("验证码错误");
        }
        s.addMerchant(mobile, str(r, "password"));
        return null;
    }

    private Object resetPassword(Merchant none, JsonObject r) {
        Merchant m = s.merchants.get(str(r, "mobile"));
        if (m == null) {
            throw fail("该手机号未注册");
        }
        if (str(r, "password").isEmpty()) {
            throw fail("请输入密码");
        }
        if (!s.useCode(m.mobile, str(r, "verifyCode"))) {
            throw fail("验证码错误");
        }
        m.password = str(r, "password");
        return null;
    }

    private Object sendCode(Merchant none, JsonObject r) {
        String mobile = str(r, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式不正确");
        }
        s.sendCode(mobile);
        return null;
    }
}
