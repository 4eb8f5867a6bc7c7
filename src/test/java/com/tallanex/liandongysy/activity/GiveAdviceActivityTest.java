/*
 * Checks the feedback screen reached from settings. Valid text is recorded in the merchant's
 * feedback list and the screen closes with the 反馈成功 toast. Empty text or text over 300 characters
 * is refused with a toast, and nothing is recorded.
 */
package com.tallanex.liandongysy.activity;

import android.widget.TextView;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GiveAdviceActivityTest extends AppTestBase {

    private GiveAdviceActivity open() {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.function_layout4));
        return next(setting, GiveAdviceActivity.class);
    }

    @Test
    public void feedbackIsStoredAndTheScreenCloses() {
        GiveAdviceActivity advice = open();
        type(advice.findViewById(R.id.advice_text), "希望增加夜间模式");
        click(advice.findViewById(R.id.submit_button));
        await(advice::isFinishing);
        // The success toast is still the latest one after the screen has finished.
        assertEquals("反馈成功", toast());
        assertEquals(Collections.singletonList("希望增加夜间模式"), platform.merchant(MOBILE).feedback);
    }

    @Test
    public void emptyOrOver300CharactersIsRefusedOnTheScreen() {
        GiveAdviceActivity advice = open();
        TextView text = advice.findViewById(R.id.advice_text);
        // These toasts are read at once without await, so both checks give their answer directly
        // on the click.
        click(advice.findViewById(R.id.submit_button));
        assertEquals("反馈意见不能为空", toast());
        // 301 characters is one over the limit; exactly 300 is not tested here.
        char[] long301 = new char[301];
        Arrays.fill(long301, '好');
        type(text, new String(long301));
        click(advice.findViewById(R.id.submit_button));
        assertEquals("字数不能超过300字", toast());
        // Idle the main looper so any posted work has run before checking that the screen stayed
        // open and no feedback was stored.
        idle();
        assertFalse(advice.isFinishing());
        assertTrue(platform.merchant(MOBILE).feedback.isEmpty());
    }
}
