/*
 * Shared setup for card authentication tests. Before each test it adds a merchant with a real
 * name, an ID number and status "60". The helpers log in, open the home pay tab, click a function
 * tile, and answer a pending gallery request with an image from the ocr resources.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import stubs.platform.Merchant;

import static org.robolectric.Shadows.shadowOf;

/**
 * 卡认证页面测试的公共步骤：实名认证已完成（状态 60）的商户登录，从首页图块进入；从相册选测试图片
 * （屏高 800dp：默认屏幕上首页的图块列表没有高度）
 */
@Config(qualifiers = "h800dp")
public abstract class CardAuthTestBase extends AppTestBase {
    static final String NAME = "张三丰";
    static final String ID = "110101199003071234";
    static final String PHONE = "13900139000";

    /**
     * Created for each test in verifiedMerchant, so subclasses can change its fields before they
     * log in.
     */
    protected Merchant merchant;

    @Before
    public void verifiedMerchant() {
        merchant = platform.addMerchant(MOBILE, PASSWORD);
        merchant.identity = new JsonObject();
        merchant.identity.addProperty("realName", NAME);
        merchant.identity.addProperty("idCardNum", ID);
        merchant.idVerifyStatus = "60";
    }

    protected HomePayActivity home() {
        TabHost tabHost = login().mTabHost;
        // Builds home from the intent behind tab tag "tab1" of the main tab host, so it starts
        // with the extras that tab would give it.
        Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag("tab1")).getContentAsIntent();
        HomePayActivity pay = Robolectric.buildActivity(HomePayActivity.class, intent).setup().get();
        // Waits for exactly four tiles, so tile indexes 0 to 3 refer to existing children.
        await(() -> pay.recyclerView.getChildCount() == 4);
        return pay;
    }

    /** 点首页第 index 个功能图块（A001 为 0） */
    protected <T extends Activity> T tile(int index, Class<T> cls) {
        HomePayActivity pay = home();
        click(pay.recyclerView.getChildAt(index).findViewById(R.id.image));
        return next(pay, cls);
    }

    /** 页面已打开相册：选中 src/test/resources/ocr 下的图片返回 */
    static void pickFromGallery(Activity activity, String image) throws Exception {
        // Takes the request started for result, which must already exist, and answers it with
        // RESULT_OK and the image's file URI.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File file = new File(CardAuthTestBase.class.getResource("/ocr/" + image).toURI());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
