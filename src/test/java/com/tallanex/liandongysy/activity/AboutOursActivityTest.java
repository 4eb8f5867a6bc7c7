/*
 * Logs in, opens settings and taps the function_layout5 entry. It then checks that the about page
 * shows the app name with version 1.0.0.
 */
package com.tallanex.liandongysy.activity;

import android.widget.TextView;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AboutOursActivityTest extends AppTestBase {

    @Test
    public void showsTheAppNameAndVersion() {
        login();
        // The settings page is built directly rather than reached from the home page.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.function_layout5));
        AboutOursActivity about = next(setting, AboutOursActivity.class);
        assertEquals("版本联动云收银(1.0.0)", ((TextView) about.findViewById(R.id.tv_info)).getText().toString());
    }
}
