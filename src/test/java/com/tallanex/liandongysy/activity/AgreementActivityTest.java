/*
 * Checks that each agreement link opens the assist page with the expected title and loaded web
 * address. Two tests reach the links from different screens: settings leads through the agreement
 * list, and login leads through registration. Both compare the pair that open returns.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

public class AgreementActivityTest extends AppTestBase {

    /** 点击链接后打开的页面：标题与 WebView 加载的地址 */
    private static String[] open(Activity from, int link) {
        // Clicks the link, then reads the page that was started. The first element is the title
        // view's text and the second is the WebView's last loaded URL, which is the order the
        // expected arrays in the assertions follow.
        click(from.findViewById(link));
        AssistActivity page = next(from, AssistActivity.class);
        WebView web = page.findViewById(R.id.home_web);
        return new String[]{((TextView) page.findViewById(R.id.title)).getText().toString(),
                shadowOf(web).getLastLoadedUrl()};
    }

    @Test
    public void settingsAgreementsOpenEachDocument() {
        login();
        // The agreement list is opened from a settings screen built after login. Every later open
        // call starts from that same agreement activity.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.function_layout1));
        AgreementActivity agreement = next(setting, AgreementActivity.class);
        assertArrayEquals(new String[]{"星桥收款隐私协议", "https://pay.example/merchant/promise/privacy.html"},
                open(agreement, R.id.yinsi));
        assertArrayEquals(new String[]{"星桥收款用户服务协议", "https://pay.example/merchant/promise/protocol.html"},
                open(agreement, R.id.yonghu));
        assertArrayEquals(new String[]{"用户须知", "https://pay.example/cloud/merchant_user_notice.png"},
                open(agreement, R.id.xuzhi));
    }

    @Test
    public void registerPolicyLinkOpensTheServiceAgreement() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.register_text));
        RegisterActivity register = next(login, RegisterActivity.class);
        assertArrayEquals(new String[]{"联动云收银用户服务协议", "https://merchant.example/merchant/promise/protocol.html"},
                open(register, R.id.policy));
    }
}
