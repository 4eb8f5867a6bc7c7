/*
 * Checks that once the platform approves a submitted settlement card, the settings page shows the
 * bank state as verified. It then checks that the card info screen opened from settings shows the
 * card's number, bank, type and today's date as the verification date.
 */
package com.tallanex.liandongysy.activity;

import android.widget.TextView;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static com.tallanex.liandongysy.activity.CardAuthenticationActivityTest.OTHER_CARD;
import static com.tallanex.liandongysy.activity.CardAuthenticationActivityTest.submittedCard;
import static org.junit.Assert.assertEquals;

public class CardInfoActivityTest extends AppTestBase {

    @Test
    public void showsTheVerifiedSettlementCard() throws Exception {
        login();
        submittedCard(platform);
        // The card is approved before the settings page is built, so the page can only reach the
        // verified label (已认证) that the next line waits for by loading the approved state.
        platform.review(MOBILE, true, null);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> "已认证".equals(((TextView) setting.findViewById(R.id.bank_state)).getText().toString()));
        click(setting.findViewById(R.id.card_auth_layout));
        CardInfoActivity info = next(setting, CardInfoActivity.class);
        await(() -> OTHER_CARD.equals(info.card_number.getText().toString()));
        assertEquals("建设银行", info.bank_name.getText().toString());
        assertEquals("(银联)借记卡", info.card_type.getText().toString());
        // LocalDate.now() prints as yyyy-MM-dd, so the label must use that format and the date of
        // the approval made in this test.
        assertEquals("认证日期:" + LocalDate.now(), info.time.getText().toString());
    }
}
