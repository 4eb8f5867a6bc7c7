/*
 * Tests settlement card authentication: photo pick and recognition of bank name and number, region
 * choice through the province and city pages, serial scanning, the order of checks on submit, a
 * county page restored alone, and how a review result reaches home. pickPhoto and submittedCard
 * are static and are reused by the card change tests. Screens and tests share state through
 * BuildConfig statics, which tests reset to null before waiting for a screen to fill them again.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.ScanAreaDTO;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.HttpTask;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.utils.RequestDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.platform.Merchant;
import stubs.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardAuthenticationActivityTest extends AppTestBase {
    /** 测试图片 ocr/bank_card.jpg 上的卡号（工商银行借记卡） */
    static final String CARD = "6222021234567890128";
    static final String OTHER_CARD = "6217000011112222333";

    /** 在照片弹窗里点“相册”，把测试图片作为相册的返回交给页面 */
    static void pickPhoto(Activity page, View photo, String image) {
        // The relative path resolves against the working directory, so it finds the image only
        // when tests run from the module root.
        pickPhoto(page, photo, Uri.fromFile(new File("src/test/resources/ocr/" + image).getAbsoluteFile()));
    }

    static void pickPhoto(Activity page, View photo, Uri uri) {
        click(photo);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.select_pic));
        // The picker intent is consumed here and answered with RESULT_OK and the URI as data.
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** 商户已实名（"10"），结算卡直接经平台接口提交，待审核（"15"） */
    static void submittedCard(PlatformServer platform) throws Exception {
        platform.merchant(MOBILE).idVerifyStatus = "10";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bankCardNum", OTHER_CARD);
        map.put("signTime", System.currentTimeMillis());
        // Posts OTHER_CARD and the current time as signTime to merchant/verifyCard through the
        // app's HttpTask. Review tests thereby start with a submitted card without going through
        // the screen.
        new HttpTask(null).getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, "merchant/verifyCard",
                RequestDataUtil.map2string(map), RuntimeEnvironment.getApplication());
    }

    /** 实名已过的商户从“我的”进入结算卡认证 */
    private CardAuthenticationActivity open() {
        login();
        platform.merchant(MOBILE).idVerifyStatus = "10";
        // Clears the cached state, so the await below passes only once the settings screen has
        // loaded it again as "10".
        BuildConfig.AUTHENTICATION_STATE = null;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> "10".equals(BuildConfig.AUTHENTICATION_STATE));
        click(setting.findViewById(R.id.authentication_layout));
        return next(setting, CardAuthenticationActivity.class);
    }

    private static void choose(Activity page, String name) {
        ListView list = page.findViewById(R.id.area_name);
        await(() -> list.getAdapter() != null);
        for (int i = 0; ; i++) {
            if (name.equals(((ScanAreaDTO.DataBean) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
    }

    @Test
    public void submitsTheCardForReview() {
        CardAuthenticationActivity card = open();
        // Recognition of the card photo fills the bank name and number asynchronously.
        pickPhoto(card, card.bank_card_image, "bank_card.jpg");
        await(() -> "工商银行".equals(card.bank_name.getText().toString()));
        assertEquals(CARD, card.id_number_edit.getText().toString());
        pickPhoto(card, card.hand_image, downloads("bank_card.jpg"));
        click(card.findViewById(R.id.city_name_layout));
        ScanProvinceActivity province = next(card, ScanProvinceActivity.class);
        choose(province, "广东省");
        ScanCityActivity city = next(province, ScanCityActivity.class);
        choose(city, "东莞市");
        await(city::isFinishing);
        // The city page finishes by itself. The province page's intent is then answered with
        // RESULT_CANCELED and no data, so the region the screen displays does not come from result
        // data.
        shadowOf(card).receiveResult(province.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("广东省东莞市", card.city_name.getText().toString());
        click(card.findViewById(R.id.sn_scan));
        Intent scan = shadowOf(card).getNextStartedActivity();
        // The scan result is delivered in the qr_scan_result extra.
        shadowOf(card).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "LD20190001"));
        click(card.findViewById(R.id.submit_text));
        await(card::isFinishing);

        Merchant m = platform.merchant(MOBILE);
        assertEquals("15", m.idVerifyStatus);
        assertEquals("工商银行", m.settlementCard.bankName);
        assertEquals(CARD, m.settlementCard.bankCardNum);
        assertEquals("LD20190001", m.appliedSn);
        assertEquals(BuildConfig.cityCode, m.cardApply.get("cityCode").getAsString());
        assertTrue(m.cardApply.get("bankCardHandle").getAsString().endsWith("/images/2.jpg"));
    }

    @Test
    public void submitRefusesEmptyFieldsAndMissingPhotos() {
        CardAuthenticationActivity card = open();
        View submit = card.findViewById(R.id.submit_text);
        click(submit);
        assertEquals("请拍摄或输入结算卡号", toast());
        type(card.id_number_edit, CARD);
        click(submit);
        assertEquals("请选择开户地区", toast());
        type(card.city_name, "广东省东莞市");
        click(submit);
        assertEquals("请输入或扫描SN号", toast());
        type(card.sn_edit, "LD20190001");
        click(card.clear_image);
        click(submit);
        assertEquals("请输入或扫描SN号", toast());
        type(card.sn_edit, "LD20190001");
        click(submit);
        assertEquals("请完善照片信息", toast());
        // Nothing reached the platform, so status remains "10".
        assertEquals("10", platform.merchant(MOBILE).idVerifyStatus);
    }

    @Test
    public void countyPageRestoredAloneStillTakesTheChoice() {
        login();
        // 进程重建后只恢复了区县页，省、市页面还没有建立
        ScanProvinceActivity.instance = null;
        ScanCityActivity.instance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCountyActivity.class)
                .putExtra("provinceCode", "440000").putExtra("provinceName", "广东省")
                .putExtra("cityCode", "440100").putExtra("cityName", "广州市");
        // Built from an intent carrying the province and city codes and names, the county page
        // completes the choice on its own. It finishes and writes the full address and county code
        // to BuildConfig.
        ScanCountyActivity county = Robolectric.buildActivity(ScanCountyActivity.class, intent).setup().get();
        choose(county, "天河区");
        assertTrue(county.isFinishing());
        assertEquals("广东省广州市天河区", BuildConfig.addressString);
        assertEquals("440106", BuildConfig.countyCode);
    }

    /** 审核结果经首页 index 到达 App：A001 的状态，拒绝时的原因 */
    private void reviewReachesHome(boolean approve, String reason, String state) throws Exception {
        // The review outcome is set on the platform before home is built. After the cached state
        // is cleared, home must set AUTHENTICATION_STATE to the given state and reason to the
        // review reason, which is null when the card is approved.
        login();
        submittedCard(platform);
        platform.review(MOBILE, approve, reason);
        BuildConfig.AUTHENTICATION_STATE = null;
        Robolectric.buildActivity(HomePayActivity.class).setup();
        await(() -> state.equals(BuildConfig.AUTHENTICATION_STATE));
        assertEquals(reason, BuildConfig.reason);
    }

    @Test
    public void approvedReviewMovesOnToTerminalBinding() throws Exception {
        reviewReachesHome(true, null, "20");
    }

    @Test
    public void rejectedReviewBringsTheReasonHome() throws Exception {
        reviewReachesHome(false, "银行卡照片不清晰", "0");
    }
}
