/*
 * Drives the launch screen through its three start paths. On first start a privacy dialog loads
 * the privacy page, its user-agreement link loads the protocol page, and accepting it closes the
 * dialog and stores is_first as false. The activity then shows a three-page guide whose last page
 * opens login. Cancelling finishes the activity and leaves is_first unstored, and with is_first
 * already false the activity goes to login directly.
 */
package com.tallanex.liandongysy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.view.GuideLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：首次启动的隐私协议、引导页，再次启动直接进入登录页
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstStartShowsPrivacyThenGuideThenLogin() {
        // No is_first value is stored yet, so this start counts as first and the privacy dialog
        // must be showing.
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView content = dialog.findViewById(R.id.content);
        assertEquals("https://pay-portal.example/merchant/promise/privacy.html", shadowOf(content).getLastLoadedUrl());
        dialog.findViewById(R.id.yonghu).performClick();
        assertEquals("https://pay-portal.example/merchant/promise/protocol.html", shadowOf(content).getLastLoadedUrl());

        dialog.findViewById(R.id.submit_layout).performClick();
        assertFalse(dialog.isShowing());
        // Reading with default true can only give false if accepting actually stored false.
        assertFalse(BuildConfig.isBooleanPreferences("is_first", true));
        GuideLayout guide = (GuideLayout) ((android.view.ViewGroup) activity.findViewById(R.id.guide_rootlayout)).getChildAt(0);
        assertEquals(3, guide.getAdapter().getCount());
        // Nothing is started until the guide has been gone through.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Index 2 is the last of the three pages; idling lets the pager lay out that page's views
        // before they are clicked.
        guide.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Every child that has a click listener is clicked, rather than one looked up by id, so
        // the test does not depend on where the last page's button sits.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesTheApp() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_layout).performClick();
        assertTrue(activity.isFinishing());
        // Cancel must leave is_first unstored, so the default true still reads back and the next
        // launch shows the dialog again.
        assertTrue(BuildConfig.isBooleanPreferences("is_first", true));
    }

    @Test
    public void secondStartGoesStraightToLogin() {
        BuildConfig.setBooleanPreferences("is_first", false);
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        // Idle the main looper so any start that was posted during setup has run before the
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
