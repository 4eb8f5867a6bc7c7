/*
 * Checks that tapping the first home banner opens the preferential authentication list (特惠认证),
 * which lists the merchant's already verified credit card. It also checks that the list's add-card
 * entry opens the authentication screen under the same title.
 */
package com.tallanex.liandongysy.activity;

import android.widget.TextView;

import com.tallanex.liandongysy.R;

import org.junit.Test;

import stubs.platform.Merchant;

import static org.junit.Assert.assertEquals;

public class CreditCardAuthenticationResultActivityTest extends CardAuthTestBase {

    @Test
    public void bannerListsTheVerifiedCardsAndAddsAPreferentialOne() {
        // The card is seeded before home loads, so the list is expected to hold exactly this one
        // row with its number.
        merchant.creditCards.add(new Merchant.Card("招商银行", "2024-05-06", "6225880137005678", "1", NAME));
        HomePayActivity pay = home();
        // Wait until the banner has at least one page, because clicking child 0 of an empty pager
        // would fail.
        await(() -> pay.viewPager.getChildCount() > 0);
        click(pay.viewPager.getChildAt(0));
        CreditCardAuthenticationResultActivity list = next(pay, CreditCardAuthenticationResultActivity.class);
        assertEquals("特惠认证", list.title_text.getText().toString());
        await(() -> list.recyclerView.getChildCount() == 1);
        TextView number = list.recyclerView.getChildAt(0).findViewById(R.id.card_number);
        assertEquals("6225880137005678", number.getText().toString());
        click(list.findViewById(R.id.add_card_layout));
        CreditCardAuthenticationActivity auth = next(list, CreditCardAuthenticationActivity.class);
        assertEquals("特惠认证", auth.title_text.getText().toString());
    }
}
