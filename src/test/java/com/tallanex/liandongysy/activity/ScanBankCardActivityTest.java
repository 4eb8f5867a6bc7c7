/*
 * Checks that scanning a bank card from a gallery photo fills in the card number on the credit
 * card authentication form. The form starts the scanner for a result, the scanner is built from
 * that exact intent, and the scanner's result intent is handed back to the form.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.Intent;

import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScanBankCardActivityTest extends CardAuthTestBase {

    @Test
    public void galleryPhotoReturnsTheCardNumber() throws Exception {
        CreditCardAuthenticationActivity auth = tile(2, CreditCardAuthenticationActivity.class);
        click(auth.findViewById(R.id.image_scan));
        ShadowActivity.IntentForResult started = shadowOf(auth).getNextStartedActivityForResult();
        // The form is expected to start the scanner with request code 100.
        assertEquals(100, started.requestCode);
        ScanBankCardActivity scan = Robolectric.buildActivity(ScanBankCardActivity.class, started.intent).setup().get();
        click(scan.findViewById(R.id.select_pic));
        pickFromGallery(scan, "bank_card.jpg");
        await(scan::isFinishing);
        Intent result = shadowOf(scan).getResultIntent();
        // The number comes back as a char array under the key "StringR", not as a String extra.
        assertEquals("6222021234567890128", String.valueOf(result.getCharArrayExtra("StringR")));
        // receiveResult looks up the request code by the intent the activity was started with, so
        // started.intent is passed here and not the result intent.
        shadowOf(auth).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("6222021234567890128", auth.id_number_edit.getText().toString());
    }
}
