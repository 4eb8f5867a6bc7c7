/*
 * Checks the magnetic stripe card flow from home tile 3. The list shows one seeded card and its
 * add entry opens the authentication form. Submitting a card finishes the form with a success
 * toast and opens a new list showing both cards, the new one with its holder's name.
 */
package com.tallanex.liandongysy.activity;

import android.content.Intent;
import android.widget.TextView;

import com.tallanex.liandongysy.R;

import org.junit.Test;

import stubs.platform.Merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MagneticStripeCardAuthenticationActivityTest extends CardAuthTestBase {

    @Test
    public void authenticatedCardShowsInTheList() {
        // One card is seeded, so the list starts with one row and the new card is expected as the
        // second.
        merchant.magstripeCards.add(new Merchant.Card("招商银行", "2024-05-06", "6225880137005678", "2", NAME));
        MagneticStripeCardResultActivity old = tile(3, MagneticStripeCardResultActivity.class);
        await(() -> old.recyclerView.getChildCount() == 1);
        click(old.findViewById(R.id.add_card_layout));
        MagneticStripeCardAuthenticationActivity auth = next(old, MagneticStripeCardAuthenticationActivity.class);
        // The holder name and ID typed here differ from the merchant's real name and ID, yet the
        // card is accepted.
        type(auth.user_name, "李四");
        type(auth.user_id, "110101199001011111");
        type(auth.id_number_edit, "6222021234567890128");
        type(auth.phone_edit, PHONE);
        click(auth.findViewById(R.id.submit_text));
        await(auth::isFinishing);
        assertEquals("认证成功", toast());
        // 新开的列表替换旧列表，返回时不会回到旧列表
        Intent shown = shadowOf(auth).peekNextStartedActivity();
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MagneticStripeCardResultActivity list = next(auth, MagneticStripeCardResultActivity.class);
        await(() -> list.recyclerView.getChildCount() == 2);
        TextView holder = list.recyclerView.getChildAt(1).findViewById(R.id.user_info);
        assertEquals("持卡人:李四", holder.getText().toString());
    }
}
