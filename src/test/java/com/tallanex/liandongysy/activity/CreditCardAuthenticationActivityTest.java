/*
 * Drives the credit card authentication screen opened from home tile 2. The screen takes a card
 * number and phone, may send an SMS code, and on submit opens the result list that holds the
 * verified card. Cases cover reading the ID number from a picked ID photo, a card that needs no
 * SMS code, and refusal of a mismatched ID or a wrong code. After a refusal no credit card is
 * stored for the merchant.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.TextView;

import com.tallanex.liandongysy.R;

import org.junit.Test;

import static com.tallanex.liandongysy.activity.CardAuthenticationActivityTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CreditCardAuthenticationActivityTest extends CardAuthTestBase {

    /**
     * Shared start for the SMS cases: enters the given card number and PHONE, then taps get-code.
     * The card number chosen by each test decides whether a code row appears.
     */
    private CreditCardAuthenticationActivity open(String card) {
        CreditCardAuthenticationActivity auth = tile(2, CreditCardAuthenticationActivity.class);
        type(auth.id_number_edit, card);
        type(auth.phone_edit, PHONE);
        click(auth.get_message_code);
        return auth;
    }

    @Test
    public void smsCodeAuthFromHomeTileOpensTheList() throws Exception {
        // With the 622588 card, the name is prefilled from the real name and locked. The ID number
        // comes from the front ID photo, and the code button is disabled while the code row is
        // visible.
        CreditCardAuthenticationActivity auth = open("6225880137005678");
        assertEquals(NAME, auth.user_name.getText().toString());
        assertFalse(auth.user_name.isEnabled());
        click(auth.findViewById(R.id.image_scan1));
        // The photo source menu is the latest popup window; its select_pic entry leads to the
        // gallery pick below.
        click(shadowOf(auth.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_pic));
        pickFromGallery(auth, "idcard_front.jpg");
        await(() -> ID.equals(auth.user_id.getText().toString()));
        await(() -> !auth.get_message_code.isEnabled());
        assertEquals(View.VISIBLE, auth.code_layout.getVisibility());
        // The code typed is the one the platform stub last sent to PHONE, so it always matches.
        type(auth.message_code, platform.lastSmsCode(PHONE));
        click(auth.findViewById(R.id.submit_text));
        CreditCardAuthenticationResultActivity list = next(auth, CreditCardAuthenticationResultActivity.class);
        await(() -> list.recyclerView.getChildCount() == 1);
        assertEquals("招商银行", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.bank_name)).getText().toString());
    }

    @Test
    public void idPhotoFromACloudAppOrFromDownloads() {
        CreditCardAuthenticationActivity auth = tile(2, CreditCardAuthenticationActivity.class);
        // A photo from a cloud app yields no ID number and the field stays empty, while the same
        // kind of image picked from downloads is read.
        pickPhoto(auth, auth.findViewById(R.id.image_scan1), cloudPhoto(auth));
        assertEquals("", auth.user_id.getText().toString());
        pickPhoto(auth, auth.findViewById(R.id.image_scan1), downloads("idcard_front.jpg"));
        await(() -> ID.equals(auth.user_id.getText().toString()));
    }

    @Test
    public void cardWithoutSmsHidesTheCodeRow() {
        // The 625888 card takes the path without SMS: the code row and the get-code button are
        // both gone, the ID is typed by hand, and one submit stores exactly one credit card.
        CreditCardAuthenticationActivity auth = open("6258880137005678");
        await(() -> auth.code_layout.getVisibility() == View.GONE);
        assertEquals(View.GONE, auth.get_message_code.getVisibility());
        type(auth.user_id, ID);
        click(auth.findViewById(R.id.submit_text));
        next(auth, CreditCardAuthenticationResultActivity.class);
        assertEquals(1, merchant.creditCards.size());
    }

    @Test
    public void refusesAWrongCodeAndAnotherPersonsId() {
        CreditCardAuthenticationActivity auth = open("6225880137005678");
        // Wait until a code has been sent, as reading it earlier would give null and type the text
        // "null".
        await(() -> platform.lastSmsCode(PHONE) != null);
        type(auth.message_code, platform.lastSmsCode(PHONE));
        // This ID differs from the merchant's real-name ID, so the name/ID mismatch toast
        // (姓名或身份证号与实名信息不符) is expected.
        type(auth.user_id, "110101199001011111");
        click(auth.findViewById(R.id.submit_text));
        await(() -> "姓名或身份证号与实名信息不符".equals(toast()));
        type(auth.user_id, ID);
        // Appending a digit makes the code wrong whatever was sent, so the wrong-code toast
        // (验证码错误) is expected.
        type(auth.message_code, platform.lastSmsCode(PHONE) + "9");
        click(auth.findViewById(R.id.submit_text));
        await(() -> "验证码错误".equals(toast()));
        // Neither refusal may store a card.
        assertEquals(0, merchant.creditCards.size());
    }
}
