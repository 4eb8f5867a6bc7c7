package com.tallanex.liandongysy.activity;

import android.widget.TextView;

import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MagneticStripeCardAuthenticationActivityTest extends CardAuthTestBase {

    @Test
    public void authenticatedCardShowsInTheList() {
        MagneticStripeCardAuthenticationActivity auth = tile(3, MagneticStripeCardAuthenticationActivity.class);
        type(auth.user_name, "李四");
        type(auth.user_id, "110101199001011111");
        type(auth.id_number_edit, "6222021234567890128");
        type(auth.phone_edit, PHONE);
        click(auth.findViewById(R.id.submit_text));
        await(auth::isFinishing);
        assertEquals("认证成功", toast());
        MagneticStripeCardResultActivity list = Robolectric.buildActivity(MagneticStripeCardResultActivity.class).setup().get();
        await(() -> list.recyclerView.getChildCount() == 1);
        TextView holder = list.recyclerView.getChildAt(0).findViewById(R.id.user_info);
        assertEquals("持卡人:李四", holder.getText().toString());
    }
}
