/*
 * Tests changing the settlement card. After an approved review the card info page shows the
 * earlier card, the change page recognizes a new card from a gallery photo and submits it, and the
 * info page shows the new number and bank after pause and resume. Further tests cover gallery URIs
 * from cloudPhoto and downloads, and a photo that is not a bank card.
 */
package com.tallanex.liandongysy.activity;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.tallanex.liandongysy.activity.CardAuthenticationActivityTest.CARD;
import static com.tallanex.liandongysy.activity.CardAuthenticationActivityTest.OTHER_CARD;
import static com.tallanex.liandongysy.activity.CardAuthenticationActivityTest.pickPhoto;
import static com.tallanex.liandongysy.activity.CardAuthenticationActivityTest.submittedCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CardChangeActivityTest extends AppTestBase {

    @Test
    public void changedCardShowsInCardInfo() throws Exception {
        login();
        submittedCard(platform);
        // Approves the card posted by submittedCard, so card info starts out showing OTHER_CARD.
        platform.review(MOBILE, true, null);
        ActivityController<CardInfoActivity> controller = Robolectric.buildActivity(CardInfoActivity.class).setup();
        CardInfoActivity info = controller.get();
        await(() -> OTHER_CARD.equals(info.card_number.getText().toString()));
        click(info.findViewById(R.id.change_card_layout));
        CardChangeActivity change = next(info, CardChangeActivity.class);
        pickPhoto(change, change.bank_image, "bank_card.jpg");
        await(() -> CARD.equals(change.id_number_edit.getText().toString()));
        click(change.findViewById(R.id.submit_text));
        await(change::isFinishing);
        assertEquals("变更成功", toast());
        // After pause and resume the info page must show the new number and bank.
        controller.pause().resume();
        await(() -> CARD.equals(info.card_number.getText().toString()));
        assertEquals("工商银行", info.bank_name.getText().toString());
    }

    @Test
    public void galleryPhotoFromACloudAppOrFromDownloads() {
        CardChangeActivity change = Robolectric.buildActivity(CardChangeActivity.class).setup().get();
        pickPhoto(change, change.bank_image, cloudPhoto(change));
        // The cloud URI produces no number, while the downloads URI on the same page is then
        // recognized.
        assertEquals("", change.id_number_edit.getText().toString());
        pickPhoto(change, change.bank_image, downloads("bank_card.jpg"));
        await(() -> CARD.equals(change.id_number_edit.getText().toString()));
    }

    @Test
    public void unreadablePhotoAsksForAClearOne() {
        CardChangeActivity change = Robolectric.buildActivity(CardChangeActivity.class).setup().get();
        pickPhoto(change, change.findViewById(R.id.image_scan), "idcard_front.jpg");
        await(() -> "请拍摄清晰有效的银行卡正面照".equals(toast()));
        // After a failed recognition the number field stays disabled, so submit asks for a photo
        // of the card's front instead.
        assertFalse(change.id_number_edit.isEnabled());
        click(change.findViewById(R.id.submit_text));
        assertEquals("请拍摄银行卡正面获取银行卡号", toast());
    }
}
